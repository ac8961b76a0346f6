package com.zennolix.secure.lock.hide.cover.security.pin.pattern.broad;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device-admin receiver behind "Advanced Protection": while it is active the app cannot be
 * uninstalled. LockSettingsFragment asks for it and removes it by its ComponentName.
 */
public class MyAdmin extends DeviceAdminReceiver {
}
