/*
 * Captures this process's logcat output into a text file, named by timestamp, under the app's
 * folder in external storage. getInstance creates a single LogcatHelper, which creates the
 * directory and records the process id. start() launches a LogDumper thread that runs logcat and
 * copies lines containing that id into the file. stop() asks the thread to end and drops it, so a
 * later start() makes a fresh dumper and file.
 */
package com.fenralia.app.assembly.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogcatHelper {

	private static LogcatHelper INSTANCE = null;

	private static String PATH_LOGCAT;

	private LogDumper mLogDumper = null;

	private int mPId;

	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

	/**
	 * 初始化目录
	 * */
	public void init(Context context) {

		PATH_LOGCAT = Environment.getExternalStorageDirectory().getPath() +"/" + context.getPackageName() + "/console/";

		File file = new File(PATH_LOGCAT);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public static LogcatHelper getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new LogcatHelper(context);
		}
		return INSTANCE;
	}

	private LogcatHelper(Context context) {
		init(context);
		mPId = android.os.Process.myPid();
	}

	/**
	 * Starting a dumper thread that was already started throws IllegalThreadStateException. It is
	 * caught and printed, so calling start() twice without stop() only logs the error.
	 */
	public void start() {
		if (mLogDumper == null)
			mLogDumper = new LogDumper(String.valueOf(mPId), PATH_LOGCAT);
		try {
			mLogDumper.start();
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only sets a flag. The thread exits after its next readLine returns, so it can linger until
	 * another log line arrives or output ends.
	 */
	public void stop() {
		if (mLogDumper != null) {
			mLogDumper.stopLogs();
			mLogDumper = null;
		}
	}

	private class LogDumper extends Thread {

		  private Process logcatProc;
	      private BufferedReader mReader = null;
	      private boolean mRunning = true;
	      String cmds = null;
	      private String mPID;
	      private FileOutputStream out = null;


	      public LogDumper(String pid, String dir) {
	          mPID = pid;
	         
	           // The file name uses the current time to the second, so starts in different seconds
	           // write separate files.
	           String time = formatter.format(new Date());
				try {
					// If the file cannot be opened, out stays null, and lines are still read but
					// never written.
					out = new FileOutputStream(new File(dir, "logcat-" + time + ".txt"));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

	          cmds = "logcat "
	                 + " | grep \"(" + mPID + ")\"";
		}

	      public void stopLogs() {
	          mRunning = false;
	      }

	      @Override
	      public void run() {
	          try {
	          	  logcatProc = Runtime.getRuntime().exec(cmds);
	              mReader = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()), 1024);
	              String line = null;
	              // mRunning is checked both before and after the blocking read, so a stop request
	              // made during the wait drops the line just read.
	              while (mRunning && (line = mReader.readLine()) != null) {
	                  if (!mRunning) break;
	                  if (line.length() == 0) continue;
	                  if (out != null && line.contains(mPID)) out.write((line + "\n").getBytes());
	              }
	          } catch (IOException e) {
	              e.printStackTrace();
	          } finally {
	              // The finally block always runs, killing the logcat process and closing the
	              // reader and file whatever ended the loop.
	              if (logcatProc != null) {
	                  logcatProc.destroy();
	                  logcatProc = null;
	              }
	              if (mReader != null) {
	                  try {
	                      mReader.close();
	                      mReader = null;
	                  } catch (IOException e) {
	                      e.printStackTrace();
	                  }
	              }
	              if (out != null) {
		              	try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
	                  out = null;
	              }

	          }
	      }
	}
}
