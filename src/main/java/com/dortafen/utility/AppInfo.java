/*
 * Builds a JSON array with one object per package that the PackageManager reports as installed,
 * each holding the keys pname and ver. The list is built once in the constructor and kept in the
 * public field appinfoList, so it reflects the installed set only at construction; a new instance
 * is needed to refresh it.
 */
package com.dortafen.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo
{
    private Context context;
    public JSONArray appinfoList;

    public AppInfo(Context context)
    {
        this.context = context;
        getAppInfo();
    }

    private void getAppInfo()
    {
        PackageManager pm = context.getPackageManager();
        // Flag 0 requests only basic PackageInfo. If versionName is null, org.json's put removes
        // the key, so that entry has only pname.
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        appinfoList = new JSONArray();
        for (PackageInfo pack : packs) 
        {
            try
            {
                JSONObject jobj = new JSONObject();
                jobj.put("pname", pack.packageName);
                jobj.put("ver", pack.versionName);
                appinfoList.put(jobj);
            }
            catch(JSONException e)
            {
                System.out.println(e);
            }	        
        }
    }
}
