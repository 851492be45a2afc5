/*
 * Holds a name and password pair that serializes itself as two UTF strings.
 */
package com.welvito.mrrck.Model.info;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class LoginInfo implements Serializable {
    public String name = "";
    public String pwd = "";

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeUTF(name);
        out.writeUTF(pwd);
    }

    /**
     * Must read in the same order writeObject wrote: name, then pwd.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        name = in.readUTF();
        pwd = in.readUTF();
    }

}
