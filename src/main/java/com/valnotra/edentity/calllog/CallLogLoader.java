/*
 * Loads older call-log rows on a background thread and then merges them into the shared call list
 * on the UI thread. doInBackground runs loadCallLog. That method turns each row into a
 * CallLogEntry in activity.callEntries, writes the call to callDatabase and sets profile-link
 * flags from it. onPostExecute then moves those entries into CallLogFragment.allCalls, collapses
 * adjacent repeats, recounts each call type into activity.filterLabels and refreshes both
 * adapters. The loader and the fragment share callEntries, allCalls, callDatabase and the
 * adapters, so the merge depends on AsyncTask running onPostExecute only after the background work
 * ends.
 */
package com.valnotra.edentity.calllog;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Date;

import com.valnotra.edentity.model.CallLogEntry;
import com.valnotra.edentity.files.PhoneUtils;

//Async Task to access the Call Logs
final class CallLogLoader extends AsyncTask {
	/**
	 * The owning fragment. It supplies the context, the database, the entry buffer, the log tag
	 * and the filter labels.
	 */
	final CallLogFragment activity;
	
	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	CallLogLoader(CallLogFragment activity, byte foc) {
		this(activity);
	}
	
	private CallLogLoader(CallLogFragment activity) {
		this.activity = activity;
	}
	
	/**
	 * Runs on the background thread. Each call-log row becomes a CallLogEntry in
	 * activity.callEntries, and the call is also written to callDatabase. The method always
	 * returns null.
	 */
	private String loadCallLog() {
		try{
			String[] CALL_LOG_PROJECTION = new String[] {
		            android.provider.CallLog.Calls.NUMBER,
		            android.provider.CallLog.Calls.TYPE,
		            android.provider.CallLog.Calls.DATE,
		            android.provider.CallLog.Calls.DURATION,
		         };
			
			// Get the Cursor of the older CallLogs, newest first, skipping the 15 the HOME tab shows
			  Uri calls = Uri.parse("content://call_log/calls");
			  // "LIMIT 15,100" rides on the sort order: it skips the 15 newest calls and takes at
			  // most the next 100, so rows 16 to 115 by date.
			  Cursor managedCursor = activity.context.getContentResolver().query(calls, CALL_LOG_PROJECTION, null,null, "date DESC LIMIT 15,100"); 
			  // Column indices are looked up once, so the loop reads each row by index.
			  int number = managedCursor.getColumnIndex( android.provider.CallLog.Calls.NUMBER ); 
			  int type = managedCursor.getColumnIndex( android.provider.CallLog.Calls.TYPE );
			  int date = managedCursor.getColumnIndex( android.provider.CallLog.Calls.DATE); 
			  int duration = managedCursor.getColumnIndex( android.provider.CallLog.Calls.DURATION);
			  
			  while ( managedCursor.moveToNext() ) {
				  String phoneNumber = managedCursor.getString( number );
			      String callType = managedCursor.getString( type );
			      String callDate = managedCursor.getString( date );
			      Date callDayTime = new Date(Long.valueOf(callDate));
			      String callDuration = managedCursor.getString( duration );
			      // A type that fails to parse keeps dircode 0, and 0 matches no case. Only the
			      // three matched codes change callTypeCode, so any other TYPE value leaves the
			      // entry as "NEW".
			      String callTypeCode = "NEW";
			      int dircode = 0;
			      try {
			    	  dircode=Integer.parseInt(callType);
			      }
			      catch (Exception e) {
			    	  
			      }
			      switch( dircode ) {
			      case android.provider.CallLog.Calls.OUTGOING_TYPE:
			          callTypeCode = "OUTGOING";
			          break;

			      case android.provider.CallLog.Calls.INCOMING_TYPE:
			          callTypeCode = "INCOMING";
			          break;

			      case android.provider.CallLog.Calls.MISSED_TYPE:
			          callTypeCode = "MISSED";
			          break;
			      }
			      // The name is looked up by normalized number; further down, an "Unknown" result
			      // on a NEW call triggers a second lookup.
			      String name = activity.callDatabase.getContactName(PhoneUtils.normalizeNumber(phoneNumber));
			      
			      CallLogEntry p = new CallLogEntry(name, phoneNumber, PhoneUtils.formatDate(callDayTime), PhoneUtils.formatDuration(callDuration,callTypeCode), callTypeCode, callDayTime.getTime());
			      
			      try {
			    	  // Insert errors, including a non-numeric duration rejected by parseInt, are
			    	  // swallowed so one bad row does not end the loop; the entry is still listed.
			    	  activity.callDatabase.addCallLog(callDayTime.getTime()+"",PhoneUtils.normalizeNumber(phoneNumber),dircode,Integer.parseInt(callDuration));
			      }catch (Exception e) {
			    	  //something went wrong when inserting the entry
			      } 
			      // check if there are ED entries
			      try {
			    	  Cursor temp = activity.callDatabase.searchByNumber(PhoneUtils.normalizeNumber(phoneNumber));
				      if (temp.moveToFirst()) {
				    	  String fblink = temp.getString(temp.getColumnIndex("fblink"));
				    	  String linkedLink = temp.getString(temp.getColumnIndex("linkedin"));
				    	  String twitlink = temp.getString(temp.getColumnIndex("twitter"));
				    	  String googlelink = temp.getString(temp.getColumnIndex("googleplus"));
				    	  String primarylink = temp.getString(temp.getColumnIndex("primary_number"));
				    	  
				    	  // A link counts as present only when it is longer than one character. A
				    	  // null column throws here, the catch below skips the rest, and the
				    	  // remaining flags stay false.
				    	  if (fblink.length() > 1) {
				    		  p.hasFacebook = true;
				    	  }
				    	  if (linkedLink.length() > 1) {
				    		  p.hasLinkedin = true;
				    	  }
				    	  if (twitlink.length() > 1) {
				    		  p.hasTwitter = true;
				    	  }
				    	  if (googlelink.length() > 1) {
				    		  p.hasGooglePlus = true;
				    	  }
				    	  if (primarylink.length() > 1) {
				    		  p.hasPrimaryNumber = true;
				    	  }
				    	  
				      }
				      temp.close();
			      }
			      catch (Exception e) {
			      }
			      
			      
			      // look up a name for new numbers that are still unknown
			      if (callTypeCode.equals("NEW") && name.equals("Unknown")) {
			    	  // try looking up
			    	  
			    	  String newName = CallLogFragment.lookupContactName(activity.context, phoneNumber);
			    	  // info has changed so store it; a stranger stays "Unknown" and is not stored
			    	  if (!newName.equals("Unknown")) {
			    		  // The found name is stored both as a contact and under the normalized
			    		  // number, so getContactName finds it on the next load.
			    		  activity.callDatabase.addContactIfMissing(newName, phoneNumber);
			    		  activity.callDatabase.addContactName(PhoneUtils.normalizeNumber(phoneNumber), newName);
			    	  }
			    	  p.name = newName;
			      } 
			      // Every row reaches the list, whatever happened in the database steps above.
			      activity.callEntries.add(p);
			  }
		}
		catch (IllegalStateException i) {
			// Only IllegalStateException is caught here; entries added before it stay in
			// callEntries and are still merged.
			Log.e(activity.logTag, "Caught error now");
		}
		  
			return null;
	}
	  
		
		
	@Override
	protected Object doInBackground(Object... params) {
	    return loadCallLog();
	 }
		

	  @Override
	  protected void onPostExecute(Object result) {
		  // The result is always null, and casting null to String is allowed.
		  super.onPostExecute((String)result);
		  Log.e(activity.logTag, "Populate:end");
		  // allCalls keeps growing across loads, while callEntries is emptied so the next run
		  // starts from nothing.
		  CallLogFragment.allCalls.addAll(activity.callEntries);
		  activity.callEntries.clear();
		  int newContacts = 0,  numDialed = 0, numReceived = 0, numMissed = 0, numUnknown = 0;
		  
		  // remove duplicates 
		  for (int i=0; i<CallLogFragment.allCalls.size()-1;i++) {
			  // Only neighbours with the same normalized number and the same type merge: the later
			  // one is removed and the earlier one's count grows. The i-- rechecks the same index
			  // against its new neighbour. Example: A MISSED, A MISSED, A MISSED, B becomes A with
			  // count raised by 2, then B. A MISSED, A INCOMING, A MISSED stays three rows.
			  if (PhoneUtils.normalizeNumber(CallLogFragment.allCalls.get(i).number).equals(PhoneUtils.normalizeNumber(CallLogFragment.allCalls.get(i+1).number)) && CallLogFragment.allCalls.get(i).type.equals(CallLogFragment.allCalls.get(i+1).type)) {
				  CallLogFragment.allCalls.remove(i+1);
				  CallLogFragment.allCalls.get(i).count++;
				  i--;
			  }
		  } 
		  
		  // Each row shown is counted once, after the merge, so the counts match what each filter lists.
		  for (int i=0; i<CallLogFragment.allCalls.size();i++) {
			  // A row falls into at most one type count, but it can also add to numUnknown.
			  if (CallLogFragment.allCalls.get(i).type.equals("MISSED")) {
				  numMissed++;
			  }
			  else if (CallLogFragment.allCalls.get(i).type.equals("INCOMING")) {
				  numReceived++;
			  }
			  else if (CallLogFragment.allCalls.get(i).type.equals("OUTGOING")) {
				  numDialed++;
			  }
			  else if (CallLogFragment.allCalls.get(i).type.equals("NEW")) {
				  newContacts++;
			  }
			  if (CallLogFragment.allCalls.get(i).name.equals("Unknown")) {
				  numUnknown++;
			  }
		  } 
		  
		  // The labels are rebuilt from scratch on each load, and "All calls" carries no count.
		  activity.filterLabels.clear();
		  activity.filterLabels.add("All calls");
		  activity.filterLabels.add("Missed calls (" + numMissed + ")");
		  activity.filterLabels.add("Outgoing calls (" + numDialed + ")");
		  activity.filterLabels.add("Answered calls (" + numReceived + ")");
		  activity.filterLabels.add("Calls from unknown numbers ("+ numUnknown + ")");
		  activity.filterLabels.add("New contacts ("+ newContacts + ")");
		  activity.filterAdapter.notifyDataSetChanged();
		  
		  CallLogFragment.callAdapter.notifyDataSetChanged();
		  // setSelection(1) puts the second row at the top of the list.
		  CallLogFragment.callListView.setSelection(1);
		  CallLogFragment.reloadNeeded = true;
		  Log.e(activity.logTag, "onPost:end");

	  }
}
