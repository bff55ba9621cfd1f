package com.valnotra.edentity.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class EdentityDatabase extends SQLiteOpenHelper {
	/**
	 * Passed to the helper as the schema version. Raising it makes the platform call onUpgrade on
	 * devices that already have the database file.
	 */
	static int version = 4;
	/**
	 * Stays null until open() is called. Every query and update method below goes through this
	 * field, so open() must run before any of them.
	 */
	public SQLiteDatabase database;

	public EdentityDatabase(Context context) {
		// Opens or creates the file "edentitydb" with the default cursor factory.
		super(context, "edentitydb", null, version);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		/* Table to hold contacts */
		db.execSQL("CREATE TABLE IF NOT EXISTS econtacts(_id INTEGER PRIMARY KEY NULL,"
				+ "salutation TEXT NULL,"
				+ "fname TEXT,"
				+ "lname TEXT,"
				+ "alias TEXT ,designation TEXT ,organization TEXT ,logo TEXT ,primary_number TEXT,"
				+ "numbers TEXT,email TEXT,fbemail TEXT,liemail TEXT,twemail TEXT,fax TEXT ,office_address ,home_address ,fbname TEXT ,fblink TEXT ,linkedinname TEXT ,"
				+ "linkedin TEXT ,twitter TEXT ,googleplus TEXT ,causes TEXT ,hobbies TEXT ,interests TEXT ,"
				+ "institution TEXT ,yrofpassing TEXT ,tags TEXT ,additionaltags TEXT, sync NUMBER ,syncid TEXT,dpsync TEXT,gid TEXT NULL)");

		/* Table to hold call logs */
		db.execSQL("CREATE TABLE IF NOT EXISTS calllog(timestamp NUMBER PRIMARY KEY,"
				+ "phone TEXT,type INTEGER,duration INTEGER,sync INTEGER) ");

		/* Table to hold name tag information */
		db.execSQL("CREATE TABLE IF NOT EXISTS contactname (phnumber TEXT,"
				+ "uname TEXT,sync INTEGER)");

		/* Table to hold profile information */
		db.execSQL("CREATE TABLE IF NOT EXISTS profile (profileid NUMBER PRIMARY KEY,"
				+ "salutation TEXT NULL,"
				+ "salutation_public INTEGER,"
				+ "fname TEXT,"
				+ "fname_public INTEGER,"
				+ "lname TEXT,"
				+ "lname_public INTEGER,"
				+ "alias TEXT NULL,"
				+ "alias_public INTEGER,"
				+ "designation TEXT NULL,"
				+ "designation_public INTEGER,"
				+ "organization TEXT NULL,"
				+ "logo TEXT NULL,"
				+ "organization_public INTEGER,"
				+ "primary_number TEXT,"
				+ "primary_number_public INTEGER,"
				+ "secondary_number TEXT,"
				+ "secondary_number_public INTEGER,"
				+ "email TEXT,"
				+ "email_public INTEGER,"
				+ "fax TEXT NULL,"
				+ "fax_public INTEGER,"
				+ "office_address TEXT NULL,"
				+ "office_address_public INTEGER,"
				+ "home_address TEXT NULL,"
				+ "home_address_public INTEGER,"
				+ "fblink TEXT NULL,"
				+ "fblink_public INTEGER,"
				+ "linkedinname TEXT NULL "
				+ ","
				+ "linkedin TEXT NULL,"
				+ "linkedin_public INTEGER,"
				+ "twitter TEXT NULL,"
				+ "twitter_public INTEGER,"
				+ "googleplus TEXT NULL,"
				+ "googleplus_public INTEGER,"
				+ "causes TEXT NULL,"
				+ "causes_public INTEGER,"
				+ "hobbies TEXT NULL,"
				+ "hobbies_public INTEGER,"
				+ "interests TEXT NULL,"
				+ "interests_public INTEGER,"
				+ "institution TEXT NULL,"
				+ "institution_public INTEGER,"
				+ "yrofpassing TEXT NULL,"
				+ "yrofpassing_public INTEGER,"
				+ "tags TEXT NULL,tags_public INTEGER,sync NUMBER )");

		/* Table to hold phone contacts */
		db.execSQL("CREATE TABLE IF NOT EXISTS phonecontacts (contactid TEXT,name TEXT,number TEXT,email TEXT)");

		/* Table to hold location information */
		db.execSQL("CREATE TABLE IF NOT EXISTS location (lid NUMBER, lt TEXT, ln TEXT, time TEXT)");

		/* Table to hold activity information */
		db.execSQL("CREATE TABLE IF NOT EXISTS activity(aid NUMBER,last_on TEXT,last_off TEXT)");

		/* Table to hold profile picture syncing information */
		db.execSQL("CREATE TABLE IF NOT EXISTS dpsync(phone TEXT)");

		/* Table to hold chat messages */
		db.execSQL("CREATE TABLE IF NOT EXISTS chat(mid TEXT,"
				+ "sender TEXT,"
				+ "receiver TEXT, message TEXT, status NUMBER,"
				+ "time NUMBER)");

		/* Table to store facebook profile information */
		db.execSQL("CREATE TABLE IF NOT EXISTS facebookprofile(facebookid NUMBER, userid TEXT, "
				+ "firstname TEXT, lastname TEXT, picture TEXT, email TEXT, link TEXT, "
				+ "gender TEXT, age TEXT, verified INTEGER)");

		/* Table to Store Facebook Contacts */
		db.execSQL("CREATE TABLE IF NOT EXISTS facebookcontacts(_id NUMBER PRIMARY KEY NULL, "
				+ "userid TEXT, name TEXT, pictureid TEXT,match NUMBER, merge NUMBER,matchid NUMBER)");

		/* Table to store linkedin profile information */
		db.execSQL("CREATE TABLE IF NOT EXISTS linkedinprofile(linkedinid NUMBER, userid TEXT, "
				+ "firstname TEXT, lastname TEXT, picture TEXT, email TEXT, link TEXT, "
				+ "headline TEXT, industry TEXT, connections INTEGER)");

		/* Table to store twitter profile information */
		db.execSQL("CREATE TABLE IF NOT EXISTS twitterprofile(twitterid NUMBER, userid TEXT, "
				+ "screenname TEXT, name TEXT, picture TEXT, email TEXT, description TEXT, "
				+ "url TEXT, friends NUMBER, followers NUMBER, verified INTEGER)");

		/* Table to hold Twitter Contacts */
		db.execSQL("CREATE TABLE IF NOT EXISTS twittercontacts (_id NUMBER PRIMARY KEY NULL, "
				+ "name TEXT, screenname TEXT, url TEXT, description TEXT, followerscount TEXT, "
				+ "friendscount TEXT, profileimage TEXT, friend NUMBER, follower NUMBER, lasttweet TEXT,merge NUMBER)");

		/* Table to hold e-mail contacts */
		db.execSQL("CREATE TABLE IF NOT EXISTS emailcontacts(id TEXT,name TEXT,email TEXT,merge NUMBER)");

		/* Table to hold crash logs */
		db.execSQL("CREATE TABLE IF NOT EXISTS crashlog(_id NUMBER PRIMARY KEY NULL,"
				+ "activity TEXT,"
				+ "time TEXT,"
				+ "user TEXT,"
				+ "error TEXT,"
				+ "sync NUMBER)");

		/* Initializing profile (kept as it is when onUpgrade runs this again) */
		db.execSQL("INSERT OR IGNORE INTO profile values(1,'Mr.',0,'',0,'',0,'',0,'',0,'','',0,'primary_number',0,'',0,'email',0,'',0,'',0,'',0,'',0,'','',0,'',0,'',0,'',0,'',0,'',0,'',0,'',0,'',0,0)");

		/* Initializing location */
		db.execSQL("INSERT INTO location values(0, '0', '0', '0')");

		/* Initializing activity information */
		db.execSQL("INSERT INTO activity values(1,'0','0')");

		/* Initializing facebook profile */
		db.execSQL("INSERT INTO facebookprofile values(1,'','','','','','','','',0)");

		/* Initializing linkedin profile */
		db.execSQL("INSERT INTO linkedinprofile values(1,'','','','','','','','','')");

		/* Initializing twitter profile */
		db.execSQL("INSERT INTO twitterprofile values(1,'','','','','','','',0,0,0)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every statement in onCreate uses CREATE TABLE IF NOT EXISTS, so an upgrade adds only the
		// tables that are absent. Tables that already exist keep their rows and their old column
		// list, so a column added to an existing table's CREATE statement never reaches installs
		// that already have that table.
		onCreate(db);
	}

	/* Function to search for contact by phone number */
	public final Cursor searchByNumber(String number) {
		// The number is bound as a parameter but wrapped in %, so % or _ inside it act as
		// wildcards. An empty number matches every row, and a null number becomes the pattern
		// "%null%".
		return database.rawQuery("SELECT * FROM econtacts WHERE numbers LIKE ?", new String[] { "%" + number + "%" });
	}

	/* Function to insert a contact */
	public final long insertContact(String salutation, String fname,
			String lname, String alias, String designation,
			String organization, String logo, String primary_number,
			String number, String email, String fax, String office_address,
			String home_address, String fb, String linkedin, String twitter,
			String googleplus, String causes, String hobbies,
			String interests, String institution, String yrofpassing,
			String tags, String additionaltags, String syncid, String gid) {

		ContentValues cv = new ContentValues();
		cv.put("salutation", salutation);
		cv.put("fname", fname);
		cv.put("lname", lname);
		cv.put("alias", alias);
		cv.put("designation", designation);
		cv.put("organization", organization);
		cv.put("logo", logo);
		cv.put("primary_number", primary_number);
		cv.put("numbers", number);
		cv.put("email", email);
		cv.put("fax", fax);
		cv.put("office_address", office_address);
		cv.put("home_address", home_address);
		cv.put("fblink", fb);
		cv.put("linkedin", linkedin);
		cv.put("twitter", twitter);
		cv.put("googleplus", googleplus);
		cv.put("causes", causes);
		cv.put("hobbies", hobbies);
		cv.put("interests", interests);
		cv.put("institution", institution);
		cv.put("yrofpassing", yrofpassing);
		cv.put("tags", tags);
		cv.put("additionaltags", additionaltags);
		// New contacts start unsynced, so getUnsyncedContacts picks them up. fbname, linkedinname,
		// fbemail, liemail and twemail are not set here and stay NULL.
		cv.put("sync", 0);
		cv.put("syncid", syncid);
		cv.put("dpsync", "0");
		cv.put("gid", gid);

		// "_id" is the null-column hack, so an empty ContentValues still inserts a row. The return
		// value is the new row id, or -1 if the insert fails.
		return database.insert("econtacts", "_id", cv);
	}

	/* Function to update contact information */
	public final void updateContact(String primary_number, String salutation,
			String fname, String lname, String designation,
			String organization, String logo, String email, String fax,
			String office_address, String home_address, String fb,
			String linkedinName, String linkedin, String twitter,
			String googleplus, String causes, String hobbies,
			String interests, String institution, String yrofpassing,
			String tags, String syncid) {

		ContentValues cv = new ContentValues();
		// A non-empty value overwrites the stored one and "" keeps it. fname, lname, designation,
		// organization and tags are always written, even when empty. Any null argument to a
		// checked field throws NullPointerException before the update runs.
		if (!salutation.equals(""))
			cv.put("salutation", salutation);
		cv.put("fname", fname);
		cv.put("lname", lname);
		cv.put("designation", designation);
		cv.put("organization", organization);
		if (!logo.equals(""))
			cv.put("logo", logo);
		cv.put("primary_number", primary_number);
		if (!email.equals(""))
			cv.put("email", email);
		if (!fax.equals(""))
			cv.put("fax", fax);
		if (!office_address.equals(""))
			cv.put("office_address", office_address);
		if (!home_address.equals(""))
			cv.put("home_address", home_address);
		if (!fb.equals(""))
			cv.put("fblink", fb);
		if (!linkedinName.equals(""))
			cv.put("linkedinname", linkedinName);
		if (!linkedin.equals(""))
			cv.put("linkedin", linkedin);
		if (!twitter.equals(""))
			cv.put("twitter", twitter);
		if (!googleplus.equals(""))
			cv.put("googleplus", googleplus);
		if (!causes.equals(""))
			cv.put("causes", causes);
		if (!hobbies.equals(""))
			cv.put("hobbies", hobbies);
		if (!interests.equals(""))
			cv.put("interests", interests);
		if (!institution.equals(""))
			cv.put("institution", institution);
		if (!yrofpassing.equals(""))
			cv.put("yrofpassing", yrofpassing);
		cv.put("tags", tags);
		// This path marks the contact as synced (1), unlike insertContact and the link* methods,
		// which set 0.
		cv.put("sync", 1);
		cv.put("syncid", syncid);

		// Rows are matched by substring on the numbers column, not by primary_number. Every
		// contact whose numbers text contains the given number is updated. For example, "12345"
		// also matches a row holding "9912345".
		database.update("econtacts", cv, "numbers LIKE ?",
				new String[] { "%" + primary_number + "%" });
	}

	/* Function to set contact google id */
	public final void setContactGid(String num, String gid) {
		ContentValues cv = new ContentValues();
		cv.put("gid", gid);
		// Unlike the numbers-based methods, this matches primary_number exactly.
		database.update("econtacts", cv, "primary_number = ?", new String[] { String.valueOf(num) });
	}

	/* Function to set contact profile picture sync status */
	public final void setDpSync(String num, String syncId) {
		ContentValues cv = new ContentValues();
		cv.put("dpsync", syncId);
		database.update("econtacts", cv, "primary_number = ?", new String[] { String.valueOf(num) });
	}

	/* Marks the contact as synced */
	public final void markContactSynced(String number) {
		ContentValues cv = new ContentValues();
		cv.put("sync", 1);
		// This is also a substring match on numbers, so one call can mark several contacts as
		// synced.
		database.update("econtacts", cv, "numbers LIKE ?", new String[] { "%" + number + "%" });
	}

	/* Function to return up to 10 unsynced contacts */
	public final Cursor getUnsyncedContacts() {
		// The batch is capped at 10 rows. Rows leave this result only after their sync flag
		// becomes non-zero.
		return database.rawQuery("SELECT alias, numbers,fblink,twitter,email FROM econtacts WHERE sync=0 LIMIT 10",
						null);
	}

	/* Function to return e-mail contacts */
	public final Cursor getEmailContacts() {
		return database.rawQuery("SELECT * from emailcontacts where merge=0", null);
	}

	/* Function to set merge id for e-mail contact match */
	public final void linkEmail(int id, String email) {
		// The contact is reset to unsynced so the new email is sent again. Setting merge=1 on the
		// email row removes it from getEmailContacts.
		ContentValues cv = new ContentValues();
		cv.put("email", email);
		cv.put("sync", 0);
		// id is an int, so concatenating it into the WHERE clause can only add digits.
		database.update("econtacts", cv, "_id = " + id, null);
		cv = new ContentValues();
		cv.put("merge", 1);
		database.update("emailcontacts", cv, "email=?", new String[] { String.valueOf(email) });
	}

	/* Function to return list of Twitter contacts to synchronize */
	public final Cursor getTwitterContacts() {
		return database.rawQuery("SELECT * FROM twittercontacts where merge=0", null);
	}

	/* Function to set merge id for Twitter contact match */
	public final void linkTwitter(int id, String twitterid) {
		// The contact is reset to unsynced. merge=1 drops every twittercontacts row with this
		// screenname from getTwitterContacts.
		ContentValues cv = new ContentValues();
		cv.put("twitter", twitterid);
		cv.put("sync", 0);
		database.update("econtacts", cv, "_id = " + id, null);
		cv = new ContentValues();
		cv.put("merge", 1);
		database.update("twittercontacts", cv, "screenname=?",
				new String[] { String.valueOf(twitterid) });
	}

	/*
	 * Function to set Facebook user id of Facebook Contacts for retrieving
	 * their picture
	 */
	public final void setFacebookUserId(String userid, String pictureid) {
		ContentValues cv = new ContentValues();
		cv.put("userid", userid);
		database.update("facebookcontacts", cv, "pictureid=?",
				new String[] { String.valueOf(pictureid) });
	}

	/* Function to set Twitter Friend field */
	public final void setTwitterFriend(String screenname) {
		ContentValues cv = new ContentValues();
		cv.put("friend", 1);
		database.update("twittercontacts", cv, "screenname =?",
				new String[] { String.valueOf(screenname) });
	}

	/* Function to set Twitter Follower field */
	public final void setTwitterFollower(String screenname) {
		ContentValues cv = new ContentValues();
		cv.put("follower", 1);
		database.update("twittercontacts", cv, "screenname =?",
				new String[] { String.valueOf(screenname) });
	}

	/* Checks if you have a twitter contact or not */
	public final boolean hasTwitterContact(String screenname) {
		Cursor c = database.rawQuery("SELECT count(*) FROM twittercontacts WHERE screenname=?", new String[] { String.valueOf(screenname) });
		// count() yields one row, so the result is true only when at least one row has this exact
		// screenname.
		if (c.moveToFirst()) {
			if (c.getInt(0) > 0) {
				return true;
			} else
				return false;
		} else
			return false;
	}

	/* Function to set merge id of Facebook Contact which has been imported */
	public final void linkFacebook(int id, String facebookId, String name) {
		// The contact gets the Facebook id and name and is reset to unsynced. The facebookcontacts
		// row is matched by userid and name, as friends not yet given an id all hold userid "0".
		ContentValues cv = new ContentValues();
		cv.put("fblink", facebookId);
		cv.put("fbname", name);
		cv.put("sync", 0);
		database.update("econtacts", cv, "_id = " + id, null);
		cv = new ContentValues();
		cv.put("merge", 1);
		database.update("facebookcontacts", cv, "userid=? AND name=?", new String[] { String.valueOf(facebookId), name });
	}

	/* Function to open the database */
	public final void open() {
		// Opens, creating or upgrading the file if needed, and keeps the writable handle that all
		// other methods use.
		database = getWritableDatabase();
	}

	/* Function to set profile sync status */
	public final void setProfileSync(int val) {
		ContentValues cv = new ContentValues();
		cv.put("sync", val);
		// profileid is declared NUMBER, so SQLite applies numeric affinity and compares the text
		// '1' as the number 1. This WHERE therefore hits the same row as "profileid=1" in the
		// readers.
		database.update("profile", cv, "profileid='1'", null);
	}

	/* Returns profile sync status */
	public final Cursor getProfileSyncCursor() {
		return database.rawQuery("SELECT sync FROM profile WHERE profileid=1",
				null);
	}

	/* Sets an integer profile column and marks the profile as unsynced */
	public final void updateProfileField(String col, int val) {
		ContentValues cv = new ContentValues();
		// col becomes a ContentValues key and so a column name. It must name an existing profile
		// column, and only integer values are written.
		cv.put(col, val);
		cv.put("sync", 0);
		database.update("profile", cv, "profileid='1'", null);
	}

	/* Set first name of user */
	public final void setFname(String fname) {
		ContentValues cv = new ContentValues();
		cv.put("fname", fname);
		// Two separate updates run without a transaction. If the second fails, the new name is
		// stored but the profile still reads as synced.
		database.update("profile", cv, "profileid='1'", null);
		setProfileSync(0);
	}

	/* Return all user information */
	public final Cursor getProfileCursor() {
		return database.rawQuery("SELECT * from profile where profileid=1",
				null);
	}

	/* Add email of user */
	public final void setEmail(String email) {
		ContentValues cv = new ContentValues();
		cv.put("email", email);
		database.update("profile", cv, "profileid='1'", null);
		setProfileSync(0);
	}

	/* Return first name of user */
	public final String getFname() {
		String fname = null;
		String query = " SELECT fname FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		// Returns null when the row is missing or the column is NULL.
		if (cursor != null && cursor.moveToFirst()) {
			fname = cursor.getString(0);
			cursor.close();
		}
		return fname;
	}

	/* Return last name of user */
	public final String getLname() {
		String lname = null;
		String query = " SELECT lname FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			lname = cursor.getString(0);
			cursor.close();
		}
		return lname;
	}

	/* Update the last name of user */
	public final void setLname(String lname) {
		ContentValues cv = new ContentValues();
		cv.put("lname", lname);
		database.update("profile", cv, "profileid='1'", null);
		setProfileSync(0);
	}

	/* Updates user linkedin name */
	public final void setLinkedinName(String name) {
		ContentValues cv = new ContentValues();
		cv.put("linkedinname", name);
		database.update("profile", cv, "profileid='1'", null);
		setProfileSync(0);
	}

	/* Returns alias of user */
	public final String getAlias() {
		// Unlike the other profile getters, this defaults to "" when no row is found.
		String alias = "";
		String query = " SELECT alias FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			alias = cursor.getString(0);
			cursor.close();
		}
		return alias;
	}

	/* Return Designation */
	public final String getDesignation() {
		String designation = null;
		String query = " SELECT designation FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			designation = cursor.getString(0);
			cursor.close();
		}
		return designation;
	}

	/* Return organization of user */
	public final String getOrganization() {
		String organization = null;
		String query = " SELECT organization FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			organization = cursor.getString(0);
			cursor.close();
		}
		return organization;
	}

	/* Return the organization's logo (profile has no second organization column) */
	public final String getOrganizationLogo() {
		String logo = null;
		String query = " SELECT logo FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			logo = cursor.getString(0);
			cursor.close();
		}
		return logo;
	}

	/* Return primary phone number */
	public final String getPrimaryNumber() {
		String number = null;
		String query = " SELECT primary_number FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			number = cursor.getString(0);
			cursor.close();
		}
		return number;
	}

	/* Return secondary phone number */
	public final String getSecondaryNumber() {
		String secondary = null;
		String query = " SELECT secondary_number FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			secondary = cursor.getString(0);
			cursor.close();
		}
		return secondary;
	}

	/* Return fax number of user profile */
	public final String getFax() {
		String fax = null;
		String query = " SELECT fax FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			fax = cursor.getString(0);
			cursor.close();
		}
		return fax;
	}

	/* Return email of user from profile */
	public final String getEmail() {
		String email = null;
		String query = " SELECT email FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			email = cursor.getString(0);
			cursor.close();
		}
		return email;
	}

	/* Update user twitter id */
	public final void setTwitter(String tw) {
		ContentValues cv = new ContentValues();
		cv.put("twitter", tw);
		database.update("profile", cv, "profileid='1'", null);
		setProfileSync(0);
	}

	/* Returns twitter id of user from profile */
	public final String getTwitter() {
		String tw = null;
		String query = " SELECT twitter FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			tw = cursor.getString(0);
			cursor.close();
		}
		return tw;
	}

	/* Returns linkedin profile url of user */
	public final String getLinkedin() {
		String li = null;
		String query = " SELECT linkedin FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			li = cursor.getString(0);
			cursor.close();
		}
		return li;
	}

	/* Updates user linkedin profile url */
	public final void setLinkedin(String li) {
		ContentValues cv = new ContentValues();
		cv.put("linkedin", li);
		database.update("profile", cv, "profileid='1'", null);
		setProfileSync(0);
	}

	/* Returns facebook profile link on Facebook */
	public final String getFblink() {
		String fb = null;
		String query = " SELECT fblink FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			fb = cursor.getString(0);
			cursor.close();
		}
		return fb;
	}

	/* Updates user facebook link */
	public final void setFblink(String fb) {
		ContentValues cv = new ContentValues();
		cv.put("fblink", fb);
		database.update("profile", cv, "profileid='1'", null);
		setProfileSync(0);
	}

	/* Return home address of user */
	public final String getHomeAddress() {
		String address = null;
		String query = " SELECT home_address FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			address = cursor.getString(0);
			cursor.close();
		}
		return address;
	}

	/* Return office address of user */
	public final String getOfficeAddress() {
		String address = null;
		String query = " SELECT office_address FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			address = cursor.getString(0);
			cursor.close();
		}
		return address;
	}

	/* Return salutation of user */
	public final String getSalutation() {
		String sal = null;
		String query = " SELECT salutation FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			sal = cursor.getString(0);
			cursor.close();
		}
		return sal;
	}

	/* Return Google Plus Profile */
	public final String getGoogleplus() {
		String googlePlus = null;
		String query = " SELECT googleplus FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			googlePlus = cursor.getString(0);
			cursor.close();
		}
		return googlePlus;
	}

	/* Return causes user is interested in */
	public final String getCauses() {
		String causes = null;
		String query = " SELECT causes FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			causes = cursor.getString(0);
			cursor.close();
		}
		return causes;
	}

	/* Return hobbies of the user */
	public final String getHobbies() {
		String hobbies = null;
		String query = " SELECT hobbies FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			hobbies = cursor.getString(0);
			cursor.close();
		}
		return hobbies;
	}

	/* Return interests of the user */
	public final String getInterests() {
		String interests = null;
		String query = " SELECT interests FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			interests = cursor.getString(0);
			cursor.close();
		}
		return interests;
	}

	/* Return user institution */
	public final String getInstitution() {
		String institution = null;
		String query = " SELECT institution FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			institution = cursor.getString(0);
			cursor.close();
		}
		return institution;
	}

	/* Return year of passing */
	public final String getYrofpassing() {
		String yearOfPassing = null;
		String query = " SELECT yrofpassing FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			yearOfPassing = cursor.getString(0);
			cursor.close();
		}
		return yearOfPassing;
	}

	/* Return tags user has provided */
	public final String getTags() {
		String tag = null;
		String query = " SELECT tags FROM profile WHERE profileid =1";
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			tag = cursor.getString(0);

			cursor.close();
		}
		return tag;
	}

	/* Return the user's id: the profile has no user-id column, so its row id (profileid) stands in */
	public final String getUserId() {
		return getProfileColumn("profileid");
	}

	/* The profile has no area column */
	public final String getArea() {
		return null;
	}

	/* The profile has no alternate-email column */
	public final String getAlternateEmail() {
		return null;
	}

	/* The profile has no website column */
	public final String getWebsite() {
		return null;
	}

	/* The profile has no Pinterest column */
	public final String getPinterest() {
		return null;
	}

	/* The profile has no Instagram column */
	public final String getInstagram() {
		return null;
	}

	/* The profile has no Skype column */
	public final String getSkype() {
		return null;
	}

	/* The profile has no birthday column */
	public final String getBirthday() {
		return null;
	}

	/* The profile has no about column */
	public final String getAbout() {
		return null;
	}

	/* Return database tuple for a column of profile */
	public final String getProfileColumn(String columnname) {
		String retvalue = "";
		// Returns "" when the row is missing and null when the stored value is NULL.
		Cursor c = database.query("profile", new String[] { columnname }, "profileid=1", null, null, null, null);
				if(c.moveToFirst()) {
					retvalue = c.getString(c.getColumnIndex(columnname));
				}
		return retvalue;
	}

	/* Return integer value of a column of profile */
	public final int getProfileIntColumn(String columnname) {
		int retvalue = 0;
		// columnname is concatenated into the SQL, so it must be a real column name. Returns 0
		// when no row is found.
		String sql = "SELECT " + columnname + " FROM profile WHERE profileid=1";
		Cursor c = database.rawQuery(sql, null);
		if (c != null && c.moveToFirst()) {
			retvalue = c.getInt(0);
			c.close();
		}
		return retvalue;
	}

	/* Function to return stored location */
	public final Cursor getLocation() {
		// Reads the row seeded with lid 0 in onCreate. Columns come back in the order ln, lt,
		// time.
		return database.rawQuery(" SELECT ln,lt,time FROM location WHERE lid =0", null);
	}

	/* Function to return last time application started */
	public final String getLastOn() {
		// "0" is both the fallback and the value seeded in onCreate, so callers see "0" until
		// setLastOn runs.
		String retvalue = "0";
		Cursor cursor = database.rawQuery("SELECT last_on FROM activity WHERE aid=1", null);
		if (cursor.moveToFirst()) {
			retvalue = cursor.getString(cursor.getColumnIndex("last_on"));
		}
		return retvalue;
	}

	/* Function to set last time application started to given timestamp */
	public final void setLastOn(String timestamp) {
		ContentValues cv = new ContentValues();
		cv.put("last_on", timestamp);
		database.update("activity", cv, "aid=1", null);
	}

	/* Function to return last time application was closed */
	public final String getLastOff() {
		String retvalue = "0";
		Cursor cursor = database.rawQuery("SELECT last_off FROM activity WHERE aid=1", null);
		if (cursor.moveToFirst()) {
			retvalue = cursor.getString(cursor.getColumnIndex("last_off"));
		}
		return retvalue;
	}

	/* Method to return unsynced call logs */
	public final Cursor getUnsyncCallLogs() {
		Log.e("DataBase", "getUnsyncLog");
		return database.rawQuery(
				"SELECT * FROM calllog WHERE sync=0 order by timestamp desc LIMIT 50",
				null);
	}

	/* Function to return call log name for a given number */
	public final String getContactName(String number) {
		// Returned when no name tag exists for the number.
		String retvalue = "Unknown";
		Cursor cursor = database.rawQuery("SELECT uname FROM contactname WHERE phnumber=?", new String[] { String.valueOf(number) });
		if (cursor.moveToFirst()) {
			retvalue = cursor.getString(cursor.getColumnIndex("uname"));
		}
		cursor.close();
		return retvalue;
	}

	/*
	 * Function to check if there are any contacts to sync for profile picture
	 */
	public final boolean isDpSyncEmpty() {
		boolean isEmpty = false;
		try {
			Cursor cursor = database.rawQuery("SELECT count(phone) FROM dpsync",
					null);
			if (cursor.moveToFirst()) {
				// count() always returns one row, so an empty table shows up here as 0.
				if (cursor.getInt(0) <= 0) {
					isEmpty = true;
				}
			} else
				isEmpty = true;

			cursor.close();
		} catch (Exception e) {
			// a failed query is reported as not empty
		}
		return isEmpty;
	}

	public final void addDpSync(String phone) {
		ContentValues cv = new ContentValues();
		cv.put("phone", phone);
		// Duplicates are not checked, so the same phone can be queued more than once.
		database.insert("dpsync", null, cv);
	}

	public final void removeDpSync(String phone) {
		// Removes every queued row for this phone, including duplicates.
		database.delete("dpsync", "phone =?", new String[] { String.valueOf(phone) });
	}

	/* Function to add Name Tag */
	public final void addContactName(String number, String name) {
		ContentValues cv = new ContentValues();
		cv.put("phnumber", number);
		cv.put("uname", name);
		cv.put("sync", 0);
		// The first name stored for a number wins. Later calls with a different name leave it
		// unchanged.
		Cursor c = database
				.rawQuery(
						"SELECT count(phnumber) x FROM contactname WHERE phnumber=?",
						new String[] { String.valueOf(number) });
		if (c.moveToFirst()) {
			if (c.getInt(c.getColumnIndex("x")) == 0)
				database.insert("contactname", null, cv);
		} else
			database.insert("contactname", null, cv);
		c.close();
	}

	/* Function to add call log */
	public final void addCallLog(String timestamp, String phone, int calltype,
			int duration) {

		// timestamp is the primary key. Checking first skips duplicates instead of failing on the
		// insert. The bound text compares numerically against the NUMBER column, so
		// "1400000000000" finds a stored 1400000000000.
		Cursor cursor = database.rawQuery(
				"SELECT timestamp from calllog where timestamp = ?",
				new String[] { String.valueOf(timestamp) });
		if (!cursor.moveToFirst()) {
			ContentValues cvn = new ContentValues();
			// Runs only for new timestamps. A non-numeric timestamp throws NumberFormatException
			// here.
			cvn.put("timestamp", Long.parseLong(timestamp));
			cvn.put("phone", phone);
			cvn.put("type", calltype);
			cvn.put("duration", duration);
			cvn.put("sync", 0);
			database.insert("calllog", null, cvn);
		}
		cursor.close();
	}

	/**
	 * Function to mark phone call as synced
	 */
	public final void markCallLogSynced(String timestamp) {
		ContentValues cv = new ContentValues();
		cv.put("sync", 1);
		// The same numeric affinity as in addCallLog lets the text timestamp match the stored
		// number.
		database.update("calllog", cv, "timestamp = ?", new String[] { String.valueOf(timestamp) });
	}

	/* Function to add contact to contacts if not present */
	public final void addContactIfMissing(String name, String number) {
		// A contact counts as present only if the alias matches exactly and numbers contains the
		// number.
		Cursor cursor = database.rawQuery("SELECT _id FROM econtacts WHERE alias=? AND numbers LIKE ?", new String[] { name, "%" + number + "%" });
		if (!cursor.moveToFirst()) {
			// Arguments are positional: name goes to alias, number goes to numbers, syncid is "0",
			// and everything else is "".
			insertContact("", "", "", name, "", "", "", "", number, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0", "");
		}
		cursor.close();
	}

	/*
	 * Function to return contacts that have an alias, sorted by alias
	 */
	public final Cursor getContactsByAlias() {
		return database
				.rawQuery(
						"SELECT * FROM econtacts where alias <> '' ORDER BY alias COLLATE NOCASE ASC",
						null);
	}

	/* Set contact designation */
	public final void setContactDesignation(int id, String designation) {
		ContentValues cv = new ContentValues();
		cv.put("designation", designation);
		database.update("econtacts", cv, "_id = " + id, null);
	}

	/* Set contact organization */
	public final void setContactOrganization(int id, String organization) {
		ContentValues cv = new ContentValues();
		cv.put("organization", organization);
		database.update("econtacts", cv, "_id = " + id, null);
	}

	/* Adds chat message to store */
	public final void addChatMessage(String id, String sender, String receiver,
			String message, int status, long time) {
		ContentValues cv = new ContentValues();
		cv.put("mid", id);
		cv.put("sender", sender);
		cv.put("receiver", receiver);
		cv.put("message", message);
		cv.put("status", status);
		cv.put("time", time);
		// The chat table has no key, so the same mid can be stored more than once.
		database.insert("chat", null, cv);
	}

	/* Adds crash log */
	public final void addCrashLog(String activity, String time, String user,
			String error) {
		ContentValues cv = new ContentValues();
		cv.put("activity", activity);
		cv.put("time", time);
		cv.put("user", user);
		cv.put("error", error);
		cv.put("sync", 0);
		// New crash logs start unsynced (sync 0).
		database.insert("crashlog", "_id", cv);
	}

	/* Updates facebook profile information */
	public final void updateFacebookProfile(String userid, String firstname,
			String lastname, String picture, String email, String link,
			String gender, String age, int verified) {
		ContentValues cv = new ContentValues();
		// SQLite column names are case-insensitive, so the key "userId" writes the userid column.
		cv.put("userId", userid);
		cv.put("firstname", firstname);
		cv.put("lastname", lastname);
		cv.put("picture", picture);
		cv.put("email", email);
		cv.put("link", link);
		cv.put("gender", gender);
		cv.put("age", age);
		cv.put("verified", verified);
		// Updates only the row seeded with facebookid 1, so this has no effect if that row is
		// missing.
		database.update("facebookprofile", cv, "facebookid = 1", null);
	}

	/* Returns facebook profile information */
	public final Cursor getFacebookProfile() {
		return database.rawQuery("SELECT * FROM facebookprofile WHERE facebookid=1", null);
	}

	/* Adds Facebook contact to store */
	public final void addFacebookContact(String name, String pictureid) {
		// Contacts are deduplicated by pictureid, and a second add with the same pictureid is
		// ignored.
		Cursor c = database
				.rawQuery(
						"SELECT _id FROM facebookcontacts WHERE pictureid=?",
						new String[] { String.valueOf(pictureid) });

		if (!c.moveToFirst()) {
			ContentValues cv = new ContentValues();
			// userid stays "0" until setFacebookUserId fills it in by pictureid.
			cv.put("userid", "0");
			cv.put("name", name);
			cv.put("userid", "0");
			cv.put("pictureid", pictureid);
			cv.put("merge", 0);
			cv.put("match", 0);
			cv.put("matchid", 0);
			database.insert("facebookcontacts", "_id", cv);
		}
		c.close();
	}

	/* Returns Facebook contacts not merged with econtacts */
	public final Cursor getFacebookContacts() {
		return database
				.rawQuery(
						"SELECT pictureid,name,userid FROM facebookcontacts where merge=0 AND userid <> '1'",
						null);
	}

	/* Returns Linkedin profile information */
	public final Cursor getLinkedinProfile() {
		return database.rawQuery("SELECT * FROM linkedinprofile WHERE linkedinid=1", null);
	}

	/* Updates linkedin profile information to store */
	public final void updateLinkedinProfile(String userid, String firstname, String lastname, String picture, String email, String link, String headline, String industry, String connections) {
		ContentValues cv = new ContentValues();
		cv.put("userId", userid);
		cv.put("firstname", firstname);
		cv.put("lastname", lastname);
		cv.put("picture", picture);
		cv.put("email", email);
		cv.put("link", link);
		cv.put("headline", headline);
		cv.put("industry", industry);
		// connections is an INTEGER column. A numeric string is stored as a number under SQLite
		// affinity, and anything else is kept as text.
		cv.put("connections", connections);
		// Updates only the row seeded with linkedinid 1.
		database.update("linkedinprofile", cv, "linkedinid = 1", null);
	}

	/* Returns Twitter profile information */
	public final Cursor getTwitterProfile() {
		return database.rawQuery("SELECT * FROM twitterprofile WHERE twitterid=1", null);
	}

	/* Updates user twitter profile information */
	public final void updateTwitterProfile(String userid, String screenname, String name, String picture, String email, String description, String url, int friends, int followers, int verified) {
		ContentValues cv = new ContentValues();
		cv.put("userId", userid);
		cv.put("screenname", screenname);
		cv.put("name", name);
		cv.put("picture", picture);
		cv.put("email", email);
		cv.put("description", description);
		cv.put("url", url);
		cv.put("friends", friends);
		cv.put("followers", followers);
		cv.put("verified", verified);
		// Updates only the row seeded with twitterid 1.
		database.update("twitterprofile", cv, "twitterid = 1", null);
	}

	/* Function to insert Twitter Contact to Twitter Contacts table */
	public final void insertTwitterContact(String name, String screenname, String url, String description, String followerscount, String friendscount, String profileimage, String lasttweet) {
		// Duplicates by screenname are not checked here. hasTwitterContact gives the count for a
		// screenname.
		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("screenname", screenname);
		cv.put("url", url);
		cv.put("description", description);
		cv.put("followerscount", followerscount);
		cv.put("friendscount", friendscount);
		cv.put("profileimage", profileimage);
		// New Twitter contacts start as neither friend nor follower and unmerged. setTwitterFriend
		// and setTwitterFollower set the flags later.
		cv.put("friend", 0);
		cv.put("follower", 0);
		cv.put("lasttweet", lasttweet);
		cv.put("merge", 0);
		database.insert("twittercontacts", "_id", cv);
	}
}
