-- Stand-in data for the backend's config.db (lookup tables the app reads through Model/db/Logic).
-- Every table has the columns Logic reads: id, pid (parent id), level (1 top, 2 child, 3 grandchild),
-- value (display text), sortno (order), type (startup_category: 1 shop/agency, 2 project demo).
-- The stub server runs each statement (ending with ";" at a line end) into a fresh SQLite file at start.
CREATE TABLE province_city (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO province_city (id, pid, level, value, sortno) VALUES (1,0,1,'北京',1),(2,0,1,'上海',2),(3,0,1,'广东',3),(4,0,1,'浙江',4),
 (101,1,2,'北京',1),(201,2,2,'上海',1),(301,3,2,'广州',1),(302,3,2,'深圳',2),(303,3,2,'东莞',3),(401,4,2,'杭州',1),(402,4,2,'宁波',2);
CREATE TABLE job_type (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO job_type (id, pid, level, value, sortno) VALUES (1,0,1,'技术',1),(2,0,1,'销售',2),(3,0,1,'行政',3),
 (11,1,2,'软件开发',1),(12,1,2,'测试',2),(21,2,2,'销售代表',1),(22,2,2,'客户经理',2),(31,3,2,'前台',1),(32,3,2,'行政助理',2),
 (111,11,3,'Java开发',1),(112,11,3,'Android开发',2),(121,12,3,'测试工程师',1);
CREATE TABLE major_type (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO major_type (id, value, sortno) VALUES (1,'计算机',1),(2,'经济学',2),(3,'管理学',3),(4,'文学',4);
CREATE TABLE company_type (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO company_type (id, value, sortno) VALUES (1,'民营企业',1),(2,'国有企业',2),(3,'外资企业',3),(4,'合资企业',4);
CREATE TABLE company_scale (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO company_scale (id, value, sortno) VALUES (1,'20人以下',1),(2,'20-99人',2),(3,'100-499人',3),(4,'500人以上',4);
CREATE TABLE show_category (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO show_category (id, value, sortno) VALUES (1,'才艺',1),(2,'美食',2),(3,'旅行',3),(4,'摄影',4);
CREATE TABLE startup_category (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO startup_category (id, pid, level, value, sortno, type) VALUES (1,0,1,'开店咨询',1,1),(2,0,1,'代理咨询',2,1),
 (11,1,2,'餐饮店',1,1),(12,1,2,'服装店',2,1),(21,2,2,'品牌代理',1,1),(3,0,1,'互联网项目',1,2),(4,0,1,'实体项目',2,2),
 (31,3,2,'电商',1,2),(32,3,2,'社交',2,2),(41,4,2,'连锁店',1,2);
CREATE TABLE education (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO education (id, value, sortno) VALUES (1,'高中',1),(2,'大专',2),(3,'本科',3),(4,'硕士',4);
CREATE TABLE education_require (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO education_require (id, value, sortno) VALUES (1,'大专以上',1),(2,'本科以上',2),(3,'硕士以上',3);
CREATE TABLE age_require (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO age_require (id, value, sortno) VALUES (0,'不限',0),(1,'18-25岁',1),(2,'26-35岁',2),(3,'36-45岁',3);
CREATE TABLE job_age (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO job_age (id, value, sortno) VALUES (1,'应届生',1),(2,'1-3年',2),(3,'3-5年',3),(4,'5年以上',4);
CREATE TABLE job_age_require (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO job_age_require (id, value, sortno) VALUES (1,'1年以上',1),(2,'3年以上',2),(3,'5年以上',3);
CREATE TABLE expect_salary (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO expect_salary (id, value, sortno) VALUES (1,'3000以下',1),(2,'3000-5000',2),(3,'5000-8000',3),(4,'8000以上',4);
CREATE TABLE arrive_time (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO arrive_time (id, value, sortno) VALUES (1,'随时到岗',1),(2,'一周内',2),(3,'一个月内',3);
CREATE TABLE boss_type (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO boss_type (id, value, sortno) VALUES (1,'企业直招',1),(2,'猎头',2),(3,'中介',3);
CREATE TABLE bar_size (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO bar_size (id, value, sortno) VALUES (1,'50人',1),(2,'100人',2),(3,'200人',3);
CREATE TABLE good_at (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO good_at (id, value, sortno) VALUES (1,'沟通',1),(2,'管理',2),(3,'策划',3);
CREATE TABLE profession_knowledge (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO profession_knowledge (id, value, sortno) VALUES (1,'财务知识',1),(2,'法律知识',2),(3,'计算机知识',3);
CREATE TABLE profession_skill (id INTEGER, pid INTEGER DEFAULT 0, level INTEGER DEFAULT 1, value TEXT, sortno INTEGER DEFAULT 0, type INTEGER DEFAULT 0);
INSERT INTO profession_skill (id, value, sortno) VALUES (1,'办公软件',1),(2,'驾驶',2),(3,'英语',3);
