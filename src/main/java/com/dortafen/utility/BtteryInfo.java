/*
 * Collects battery and CPU details into static fields shared by all instances. The constructor
 * registers a receiver for ACTION_BATTERY_CHANGED, which is a sticky broadcast, so the current
 * battery state is usually delivered right after registration. The receiver copies the extras once
 * and then unregisters. The constructor then reads /proc/cpuinfo through a cat process to fill
 * processor and bogoMIPS. Each new instance overwrites the shared fields, and the battery fields
 * keep their defaults until the broadcast arrives.
 */
package com.dortafen.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class BtteryInfo
{
	/**
	 * Read once when the class loads, so a later locale change does not update these values.
	 */
	public static final String COUNTRY = Locale.getDefault().getCountry();
    
	public static final String LANGUAGE = Locale.getDefault().getLanguage();
	
	public static String processor;
	
	public static String bogoMIPS;
	
	public static int batHealth;
	public static int batStatus;
	public static int batLevel;
	public static int batScale;
	public static int batPlugged;
	public static boolean batPresent;
	public static int batVolt;
	public static int batTemp;
	public static String batTechnology;
	/**
	 * Per instance, it blocks a second delivery that arrives before unregistering takes effect
	 * from overwriting the static fields.
	 */
	private boolean received = false;
	
	// Reads the battery state once, then unregisters itself
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(received)
			{
				return;
			}
			
			String action = intent.getAction();
			if(action.equals(Intent.ACTION_BATTERY_CHANGED))
			{
				// A missing extra leaves its default, 0 for the int fields and false for
				// batPresent.
				batHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
				batStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
				batLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				// batLevel counts out of batScale, so a level of 45 with a scale of 100 means 45
				// percent.
				batScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
				batPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
				batPresent = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
				batVolt = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
				// Voltage is in millivolts and temperature in tenths of a degree Celsius, so 312
				// means 31.2 °C.
				batTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
				batTechnology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
				
				received = true;
				// After this, later battery changes are no longer recorded.
				context.unregisterReceiver(mBroadcastReceiver);
			}
		}
	};
	
	Context context;
	public BtteryInfo(Context context)
	{
		this.context = context;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		this.context.registerReceiver(mBroadcastReceiver, filter);
		
		getCpuInfo();
	}
	
	private static void getCpuInfo()
	{
		InputStream  inputStream = null;
		try
		{
			 String[] args = { "/system/bin/cat", "/proc/cpuinfo" };
             ProcessBuilder cmd = new ProcessBuilder(args);

             Process process = cmd.start();
             inputStream = process.getInputStream();
             Properties properties = new Properties();
             // Properties splits each line at the first ':', '=' or whitespace, so "Processor :
             // ARMv7" gives key Processor with value ARMv7. A multi-word key such as "model name"
             // is split at the space. When a key repeats, the last line wins. An absent key leaves
             // the field null.
             properties.load(inputStream);
	         processor = properties.getProperty("Processor");
	         bogoMIPS = properties.getProperty("BogoMIPS");
		}
        catch (IOException e) 
        {
        	System.out.println(e);
		} finally 
		{
		    // If start fails, the stream was never obtained, so there is nothing to close.
		    if (inputStream != null) 
		    {
		        try {
		        	inputStream.close();
		        } catch (IOException io) 
		        {
		            io.printStackTrace();
		        }
		    }
		}
	}
}
