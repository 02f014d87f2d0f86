/*
 * Handles connectivity broadcasts. When a network is available and NetWorkHelper.getNetworkState
 * returns 2, it records the change through AccountUtils.writeOnWifiChange and stops all downloads.
 * When no network is available, it only stops downloads. Any other state does nothing.
 */
package com.velvelor.android.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvelor.android.ui.utils.AccountUtils;
import com.velvelor.android.ui.utils.NetWorkHelper;

public class NetBroadCast extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (NetWorkHelper.isNetworkAvailable(context))
        {
            //有网络
            if (NetWorkHelper.getNetworkState(context) == 2)
            {

                // 更新网络状态
                AccountUtils.writeOnWifiChange();

                // DOWNLOAD_MANAGER is a static field that can be null, so both branches check it
                // before stopping downloads.
                if (DownloadService.DOWNLOAD_MANAGER != null)
                {
                    DownloadService.DOWNLOAD_MANAGER.stopAllDownload();
                }

            }
        }
        else
        {

            // 无网络

            if (DownloadService.DOWNLOAD_MANAGER != null)
            {
                DownloadService.DOWNLOAD_MANAGER.stopAllDownload();
            }
        }
    }

}
