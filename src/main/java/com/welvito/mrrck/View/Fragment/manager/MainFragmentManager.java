/*
 * Switches the content_frame container among four tab fragments, kept in one shared instance and
 * each created on first use. show builds one transaction that hides every fragment created so far,
 * then adds the requested one if needed and shows it, so tabs are kept rather than recreated.
 * clear drops all four references and the instance, so the next getInstance builds a fresh
 * manager.
 */
package com.welvito.mrrck.View.Fragment.manager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Fragment.main.FragmentContacts;
import com.welvito.mrrck.View.Fragment.main.FragmentHome;
import com.welvito.mrrck.View.Fragment.main.FragmentMessage;
import com.welvito.mrrck.View.Fragment.main.FragmentMy;

public class MainFragmentManager {

	private FragmentManager fragmentManager;

	private MainFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	private FragmentHome fragmentHome;
	/**
	 * Public so code outside this class can read these two fragments; each stays null until its
	 * tab is first shown.
	 */
	public FragmentMessage fragmentMessage;
	private FragmentContacts fragmentContacts;
	public FragmentMy fragmentMy;

	private static MainFragmentManager instance = null;

	/**
	 * Only the first call uses its argument; later calls return the existing manager with its
	 * original FragmentManager until clear resets the instance.
	 */
	public static MainFragmentManager getInstance(FragmentManager fragmentManager) {
		if (instance == null) {
			instance = new MainFragmentManager(fragmentManager);
		}
		return instance;
	}

	/**
	 * Positions 1 to 4 map to home, message, contacts and my; any other value still hides every
	 * created fragment and commits. For example show(3) after show(1) hides home and adds contacts
	 * on its first visit.
	 */
	public void show(int position) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hide(transaction);
		if (position == 1) {
			if (fragmentHome == null) {
				fragmentHome = new FragmentHome();
			}
			// A fragment that is already added is only shown, because adding it a second time
			// would be rejected.
			if (fragmentHome.isAdded()) {
				transaction.show(fragmentHome);
			} else {
				transaction.add(R.id.content_frame, fragmentHome);
				transaction.show(fragmentHome);
			}
		}
		if (position == 2) {
			if (fragmentMessage == null) {
				fragmentMessage = new FragmentMessage();
			}
			if (fragmentMessage.isAdded()) {
				transaction.show(fragmentMessage);
			} else {
				transaction.add(R.id.content_frame, fragmentMessage);
				transaction.show(fragmentMessage);
			}
		}
		if (position == 3) {
			if (fragmentContacts == null) {
				fragmentContacts = new FragmentContacts();
			}
			if (fragmentContacts.isAdded()) {
				transaction.show(fragmentContacts);
			} else {
				transaction.add(R.id.content_frame, fragmentContacts);
				transaction.show(fragmentContacts);
			}
		}
		if (position == 4) {
			if (fragmentMy == null) {
				fragmentMy = new FragmentMy();
			}
			if (fragmentMy.isAdded()) {
				transaction.show(fragmentMy);
			} else {
				transaction.add(R.id.content_frame, fragmentMy);
				transaction.show(fragmentMy);
			}
		}
		transaction.commit();
	}

	private void hide(FragmentTransaction transaction) {
		if (fragmentHome != null) {
			transaction.hide(fragmentHome);
		}
		if (fragmentMessage != null) {
			transaction.hide(fragmentMessage);
		}
		if (fragmentContacts != null) {
			transaction.hide(fragmentContacts);
		}
		if (fragmentMy != null) {
			transaction.hide(fragmentMy);
		}
	}

	/**
	 * Queues removal of each created fragment, then nulls the fields and the singleton so later
	 * calls start over.
	 */
	public void clear() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (fragmentHome != null) {
			transaction.remove(fragmentHome);
		}
		if (fragmentMessage != null) {
			transaction.remove(fragmentMessage);
		}
		if (fragmentContacts != null) {
			transaction.remove(fragmentContacts);
		}
		if (fragmentMy != null) {
			transaction.remove(fragmentMy);
		}
		fragmentHome = null;
		fragmentMessage = null;
		fragmentContacts = null;
		fragmentMy = null;
		instance = null;
	}

}
