/*
 * Connects an app to a remote device service over Binder and hands out one cached wrapper object
 * per device type. connect first looks for a system service registered as "ztsdk"; if none exists
 * and the server app is installed, it binds that app's service and finishes in
 * ServiceConnectionImpl, which checks versions and reports through the stored callback. getDevices
 * checks serverFound, the supported-type list and package permissions, then builds or reuses a
 * wrapper under the object lock. Each wrapper constructor calls back into getDeviceBinder, so
 * service must be set before any wrapper is made. Binder death and disconnection clear service and
 * every cached wrapper, so the next getDevices builds new ones.
 */
package device.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemProperties;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import aidl.IDeviceCallback;
import aidl.IDeviceService;
import device.AbstractDeviceManager;
import device.Device;
import log.Logger;
import printer.AbstractPrinterDevice;

public class DeviceManager extends AbstractDeviceManager {
	private static final String TAG = "SZZT" + DeviceManager.class.getSimpleName();
	/**
	 * Set by connect and checkServerPackageExists; while false, getDevices returns null for every
	 * type without logging anything.
	 */
	private boolean serverFound;
	/**
	 * Callback binder passed to the service by registerSelf, together with this app's package
	 * name.
	 */
	private CallbackStub stub;
	/**
	 * Volatile because getDeviceBinder reads it without the lock.
	 */
	private volatile IDeviceService service = null;
	/**
	 * Stored by connect and called from the connection and death handlers; when it is null those
	 * handlers report nothing.
	 */
	private AbstractDeviceManager.Callback callback = null;
	private ServiceConnection connection = null;
	/**
	 * Checked first by checkPermissions: a listed type is granted without any package permission.
	 * When null, or when the type is absent, the permission switch decides.
	 */
	private List supportedDevices;
	private Context context;
	/**
	 * Each of the wrapper fields below holds at most one lazily built wrapper per device type,
	 * created by getDeviceImpl and cleared by resetServices; externalCardDevice is an MsrDevice
	 * for type 14 and secondPinPadDevice a PinPadDevice for type 23.
	 */
	private PrinterDevice printerDevice;
	private MsrDevice msrDevice;
	private SmartCardDevice smartCardDevice;
	private ContactlessCardDevice contactlessCardDevice;
	private PinPadDevice pinPadDevice;
	private PinPadDevice secondPinPadDevice; 
	private LedDevice ledDevice;
	private SerialDevice serialDevice;
	private NetDevice netDevice;
	private FileSystemDevice fileSystemDevice;
	private PassbookPrinterDevice passbookPrinterDevice;
	private MsrDevice externalCardDevice;
	private CashDevice cashDevice;
	private IdCardDevice idCardDevice;
	private FingerprintDevice fingerprintDevice;
	private BarcodeDevice barcodeDevice;
	private ScanDevice scanDevice;
	private CashBaseDevice cashBaseDevice;
	private SecondaryDisplayDevice secondaryDisplayDevice;
	private BeepDevice beepDevice;
	private TerminalDevice terminalDevice;

	/**
	 * Only stores the context and creates the callback stub; nothing connects until connect is
	 * called.
	 */
	public DeviceManager(Context context) {
		this.context = context;
		this.stub = new CallbackStub();
	}

	/**
	 * Registers the callback stub under this app's package name. Any exception, including a null
	 * service, is logged and gives false; the callers shown ignore the result.
	 */
	private boolean registerSelf() {
		try {
			this.service.registerCallback(this.stub, this.context
					.getPackageName());
			return true;
		} catch (Exception e) {
			Logger.error(TAG, "registerMySelf failed:"
					+ e.getMessage() + this.context.getPackageName());
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * The same ServiceConnection is reused on later binds. True only means the bind request was
	 * accepted; the service itself arrives later in onServiceConnected.
	 */
	private boolean bindService() {
		try {
			if (this.connection == null) {
				this.connection = new ServiceConnectionImpl();
			}

			ComponentName component = new ComponentName(
					"com.szzt.sdk.device.server",
					"com.szzt.sdk.device.server.DeviceManagerService");
			Intent intent = new Intent();
			intent.setComponent(component);
			// BIND_AUTO_CREATE lets the system start the server service if it is not already
			// running.
			return this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			Logger.error(TAG, "bindServiceLocked "
					+ e.getMessage());
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Decides whether the calling package may use a device type. Most types map to one platform
	 * permission; types 5 and 23 accept any of five PIN permissions, 18 and 24 share the barcode
	 * permission, and 25 needs none. A type with no case, such as 21, which is in the default
	 * supported list, stays false, so getDevices(21) throws SecurityException unless
	 * supportedDevices lists it.
	 */
	private boolean checkPermissions(int deviceType) {
		boolean granted = false;
		String packageName = this.context.getPackageName();
		try {
			if ((this.supportedDevices != null)
					&& (this.supportedDevices.contains(Integer
							.valueOf(deviceType)))) {
				granted = true;

			} else {
				PackageManager packageManager = this.context.getPackageManager();
				switch (deviceType) {
				case 9:
					if (packageManager.checkPermission(
							"android.permission.CLOUDPOS_LED", packageName) == PackageManager.PERMISSION_GRANTED) {
						granted = true;
					}break;
					
					case 2:
						if (packageManager.checkPermission(
								"android.permission.CLOUDPOS_PRINTER", packageName) == PackageManager.PERMISSION_GRANTED) {
							granted = true;
						}
						break;
					case 5:
					case 23:
					if (packageManager.checkPermission(
								"android.permission.CLOUDPOS_PIN_GET_PIN_BLOCK", packageName)
								== PackageManager.PERMISSION_GRANTED
								|| packageManager.checkPermission(
										"android.permission.CLOUDPOS_PIN_MAC", packageName)
										== PackageManager.PERMISSION_GRANTED
								|| packageManager.checkPermission(
										"android.permission.CLOUDPOS_PIN_ENCRYPT_DATA", packageName)
										== PackageManager.PERMISSION_GRANTED
								|| packageManager.checkPermission(
										"android.permission.CLOUDPOS_PIN_UPDATE_USER_KEY", packageName)
										== PackageManager.PERMISSION_GRANTED
								|| packageManager.checkPermission(
										"android.permission.CLOUDPOS_PIN_UPDATE_MASTER_KEY", packageName)
										== PackageManager.PERMISSION_GRANTED) {
							granted = true;
						}
						break;
					case 0:
						if (packageManager.checkPermission(
								"android.permission.CLOUDPOS_CONTACTLESS_CARD", packageName)
								== PackageManager.PERMISSION_GRANTED) {
							granted = true;
						}
						break;
					case 3:
						if (packageManager.checkPermission(
								"android.permission.CLOUDPOS_SMARTCARD", packageName) == PackageManager.PERMISSION_GRANTED) {
							granted = true;
						}
							break;
					case 10:
						if (packageManager.checkPermission(
								"android.permission.CLOUDPOS_SERIAL", packageName) == PackageManager.PERMISSION_GRANTED) {							granted = true;
						}
						break;
					case 1:
						if (packageManager.checkPermission(
								"android.permission.CLOUDPOS_MSR", packageName)
								== PackageManager.PERMISSION_GRANTED) {
							granted = true;
						}
							break;
					case 8:
							if (packageManager.checkPermission(
									"android.permission.CLOUDPOS_IDCARD", packageName) == PackageManager.PERMISSION_GRANTED) {
								granted = true;
							}break;

					case 18:
					case 24:
						if (packageManager.checkPermission(
								"android.permission.CLOUDPOS_BARCODE", packageName) == PackageManager.PERMISSION_GRANTED) {
							granted = true;
						}break;
					case 12:
							if (packageManager.checkPermission(
									"android.permission.CLOUDPOS_FILESYSTEM", packageName) == PackageManager.PERMISSION_GRANTED) {
								granted = true;
							}break;
					case 16:
						if (packageManager.checkPermission(
								"android.permission.CLOUDPOS_CASH", packageName) == PackageManager.PERMISSION_GRANTED) {
							granted = true;
						}break;
					case 19:
						 if(packageManager.checkPermission(
								"android.permission.CLOUDPOS_CASH_BASE", packageName) == PackageManager.PERMISSION_GRANTED){
								granted = true;
					}	break;
					case 22:
						 if(packageManager.checkPermission(
								"android.permission.CLOUDPOS_BEEP", packageName) == PackageManager.PERMISSION_GRANTED){
							granted = true;
							}break;
						
					case 17:
						if (packageManager.checkPermission(
								"android.permission.CLOUDPOS_FINGERPRINT", packageName) == PackageManager.PERMISSION_GRANTED) {
							granted = true;
						}
						break;
					case 20:
						 if(packageManager.checkPermission(
								"android.permission.CLOUDPOS_DISPLAY", packageName) == PackageManager.PERMISSION_GRANTED){
							granted = true;
							}break;
						
					case 14:
						  if(packageManager.checkPermission("android.permission.CLOUDPOS_EXTERNALCARD",packageName)== PackageManager.PERMISSION_GRANTED){
							  granted = true;
					}	  break;
					case 13:
						  if(packageManager.checkPermission("android.permission.CLOUDPOS_PASSBOOKPRINTER",packageName)== PackageManager.PERMISSION_GRANTED){
							  granted = true;
					}	  break;
						
						case 11:
							  if(packageManager.checkPermission("android.permission.CLOUDPOS_NET",packageName)== PackageManager.PERMISSION_GRANTED){
								  granted = true;
						}	  break;
						// the terminal device needs no permission
						case 25:
							granted = true;
							break;
				default:
					break;
				}
			}

			return granted;
		} catch (Exception e) {
			Logger.error(TAG, "checkPermissions failed: "
					+ packageName + ":"
					+ Device.NAMES[deviceType] + " "
					+ e.getMessage());
			return granted;
		}
	}

	/**
	 * Also sets serverFound, which gates every later getDevices call.
	 */
	private boolean checkServerPackageExists() {
		// Starts as true and is cleared only when the lookup throws NameNotFoundException; other
		// exceptions pass up to connect.
		this.serverFound = true;
		try {
			this.context.getPackageManager().getPackageInfo(
					"com.szzt.sdk.device.server", PackageManager.GET_SERVICES);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error(TAG,
					"checkServerPkgExist-->" + e.getMessage());
			this.serverFound = false;
		}

		return this.serverFound;
	}

	/**
	 * Drops the service and every cached wrapper, so a later getDevices builds fresh wrappers
	 * against the next service. Every caller shown holds the object lock; connected, serverFound
	 * and callback are left as they are.
	 */
	private void resetServices() {
		this.service = null;
		this.printerDevice = null;
		this.msrDevice = null;
		this.smartCardDevice = null;
		this.contactlessCardDevice =null;
		this.pinPadDevice = null;
		this.secondPinPadDevice = null;
		this.ledDevice = null;
		this.serialDevice = null;
		this.netDevice = null;
		this.fileSystemDevice = null;
		this.passbookPrinterDevice = null;
		this.externalCardDevice = null;
		this.cashDevice = null;
		this.idCardDevice = null;
		this.fingerprintDevice = null;
		this.barcodeDevice =null;
		this.scanDevice = null;
		this.cashBaseDevice = null;
		this.secondaryDisplayDevice = null;
		this.beepDevice = null;
		this.terminalDevice = null;
	}

	/**
	 * Returns the cached wrapper for a type, creating it on first use; each constructor fetches
	 * its binder through getDeviceBinder straight away. Types 1 and 14 both build MsrDevice, and
	 * types 5 and 23 both build PinPadDevice, passing the type so each instance binds its own
	 * service. A type with no case, such as 21, gives null.
	 */
	private Device getDeviceImpl(int type) {
		Device device = null;
		switch (type) {
		case 2:
			if (this.printerDevice == null) {
				this.printerDevice = new PrinterDevice(this);
			}
			device = this.printerDevice;
			break;
		case 5:
			if (this.pinPadDevice == null)
				this.pinPadDevice = new PinPadDevice(this, type);
			device = this.pinPadDevice;
			break;
		case 23:
			if (this.secondPinPadDevice == null)
				this.secondPinPadDevice = new PinPadDevice(this, type);
			device = this.secondPinPadDevice;
			break;
		case 0:
			if (this.contactlessCardDevice==null) {
				this.contactlessCardDevice = new ContactlessCardDevice(this);
			}
			device= this.contactlessCardDevice;
			break;
		case 3:
			if (this.smartCardDevice == null) {
				this.smartCardDevice = new SmartCardDevice(this);
			}
			device = this.smartCardDevice;
			break;
		case 9:
			if (this.ledDevice == null) {
				this.ledDevice = new LedDevice(this);
			}
			device = this.ledDevice;
			break;
		case 11:
			if(this.netDevice == null){
				this.netDevice = new NetDevice(this);
			}
			device = this.netDevice;
			break;
		case 1:
			if(this.msrDevice == null)
				this.msrDevice = new MsrDevice(this,type);
			device = this.msrDevice;
			break;
		case 10:
			if(this.serialDevice == null){
				this.serialDevice = new SerialDevice(this);
			}
			device = this.serialDevice;
			break;
		case 12:
			if(this.fileSystemDevice == null){
				this.fileSystemDevice = new FileSystemDevice(this);
			}
			device = this.fileSystemDevice;
			break;
		case 13:
			if(this.passbookPrinterDevice == null){
				this.passbookPrinterDevice = new PassbookPrinterDevice(this);
			}
			device = this.passbookPrinterDevice;
			break;
		case 14:
			if(this.externalCardDevice == null){
				this.externalCardDevice = new MsrDevice(this,type);
			}
			device = this.externalCardDevice;
			break;
		case 16:
			if(this.cashDevice == null){
				this.cashDevice = new CashDevice(this);
			}
			device = this.cashDevice;
			break;
		case 8:
			if(this.idCardDevice == null){
				this.idCardDevice = new IdCardDevice(this);
			}
			device = this.idCardDevice;
			break;
		case 17:
			if(this.fingerprintDevice == null){
				this.fingerprintDevice = new FingerprintDevice(this);
			}
			device = this.fingerprintDevice;
			break;
		case 18:
			if(this.barcodeDevice == null){
				this.barcodeDevice = new BarcodeDevice(this);
			}
			device = this.barcodeDevice;
			break;
		case 24:
			if(this.scanDevice == null){
				this.scanDevice = new ScanDevice(this);
			}
			device = this.scanDevice;
			break;
		case 19:
			if(this.cashBaseDevice == null){
				this.cashBaseDevice = new CashBaseDevice(this);
			}
			device = this.cashBaseDevice;
			break;
		case 20:
			if(this.secondaryDisplayDevice == null){
				this.secondaryDisplayDevice = new SecondaryDisplayDevice(this);
			}
			device = this.secondaryDisplayDevice;
			break;
		case 22:
			if(this.beepDevice == null)
				this.beepDevice = new BeepDevice(this);
			device = this.beepDevice;
			break;
		case 25:
			if(this.terminalDevice == null)
				this.terminalDevice = new TerminalDevice(this);
			device = this.terminalDevice;
			break;
		default:
			break;
		}
		return device;
	}

	/**
	 * Takes element 0 of the one-element array from getDevices. Null means the server is missing,
	 * the type is unsupported, or the service is not connected. A SecurityException from
	 * getDevices passes through to the caller.
	 */
	private Device getFirstDevice(int type) {
		Device device = null;
		Device[] devices = this.getDevices(type);
		if (devices != null) {
			device = devices[0];
		}

		return device;
	}

	/**
	 * Reaches the hidden ServiceManager.getService through reflection, because that class is not
	 * in the public SDK. Returns null when no "ztsdk" service exists or reflection fails, and
	 * connect then falls back to binding the server app.
	 */
	private IDeviceService getServiceBinder() {
		try {
			Object binder = Class.forName("android.os.ServiceManager")
					.getMethod("getService", new Class[] { String.class })
					.invoke(null, "ztsdk");
			if (binder == null) {
				return null;
			}

			((IBinder) binder).linkToDeath(new IBinder.DeathRecipient() {
				// Runs on a binder thread. Under the lock, it clears all cached state and reports 1 to
				// the stored callback.
				public void binderDied() {
					synchronized (DeviceManager.this) {
						DeviceManager.this.service = null;
						DeviceManager.this.resetServices();
						if (DeviceManager.this.callback != null) {
							DeviceManager.this.callback.onResult(1);
						}
					}
				}
			}
			, 0);
			return IDeviceService.Stub
					.asInterface(((IBinder) binder));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Calls SystemProperties.get(key, default) through reflection; if that call fails in any way,
	 * the given default is returned unchanged.
	 */
	private static String getSystemProperty(String key, String defaultValue) {
		String value;
		try {
			Method declaredMethod = SystemProperties.class.getDeclaredMethod("get", new Class[] {
					String.class, String.class });
			value = (String) declaredMethod.invoke(null, key,
					defaultValue);
		} catch (Exception ignore) {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * Compares dotted versions part by part and returns false as soon as a service part is larger
	 * than the matching SDK part. Example: service "1.3" against SDK "1.2.5" fails at 3 > 2, while
	 * "1.2" against "1.3" passes. Later parts are still compared after a smaller one, so "1.0.9"
	 * against "2.0.1" gives false. A non-numeric part, or a service version with more parts than
	 * the SDK, throws and also gives false.
	 */
	private boolean isSdkCompatible(String service, String sdk) {
		try {
			String[] serviceParts = service.split("\\.");
			String[] sdkParts = sdk.split("\\.");
			for (int index = 0; index < serviceParts.length; ++index) {
				if (Integer.parseInt(serviceParts[index]) > Integer.parseInt(sdkParts[index])) {
					return false;
				}

			}
			return true;
		} catch (Exception e) {
			Logger.error(TAG, "isSDKCompatable failed:"
					+ e.getMessage());
			return false;
		}
	}

	/**
	 * Returns the type 2 wrapper, or null when getDevices gives none; throws SecurityException
	 * when the printer permission is missing.
	 */
	@Override
	public AbstractPrinterDevice getPrinter() {
		return ((AbstractPrinterDevice) this.getFirstDevice(2));
	}

	/**
	 * If the "ztsdk" binder exists, the client is connected at once and the callback gets 0
	 * synchronously. Otherwise the server app is bound, and 0 only means the bind was requested;
	 * the callback later gets 0, 2 or 1. Without the server app, or when it cannot be bound, the
	 * result is -1.
	 */
	@Override
	public int connect(AbstractDeviceManager.Callback callback) {
		synchronized (this) {
			// Only the first connect, or one after the service was lost, looks for a service;
			// later calls just register again and report again.
			if (this.service == null) {
				this.service = this.getServiceBinder();
				if (this.service != null) {
					this.connected = true;
					this.callback = callback;
					this.serverFound = true;
					// With a null callback, this path neither registers the package with the
					// service nor reports anything.
					if (callback != null) {
						registerSelf();
						callback.onResult(0);
					}
					return 0;
				}

				// This check also sets serverFound. The callback is stored before binding so that
				// onServiceConnected can report to it.
				if (this.checkServerPackageExists()) {
					this.callback = callback;
					if (!this.bindService()) {
						Logger.error(TAG, "Bind Service Error!");
						return -1;
					}

					return 0;
				}

				Logger.error(TAG, "Service APP is not exist!");
				return -1;
			}

			// Already connected: a non-null callback gets 0 again, but it is not stored, so later
			// disconnect and death events still go to the callback kept earlier.
			if (callback != null) {
				registerSelf();
				callback.onResult(0);
				return 0;
			}
		}

		return 0;
	}

	/**
	 * Asks the service for one device type's binder; wrapper constructors call this while
	 * getDevices holds the lock. A RemoteException gives null, and Stub.asInterface then gives the
	 * wrapper a null proxy.
	 */
	public IBinder getDeviceBinder(int type) {
		try {
			return this.service.getDeviceBinderByType(type);
		} catch (RemoteException e) {
			Logger.error(TAG,
					"getCposImpl error for device: "
							+ Device.NAMES[type] + " "
							+ e.getMessage());
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Returns a one-element array holding the cached wrapper for a type, or null when the server
	 * was not found, the type is outside 0..25, the type is unsupported on this device, or the
	 * service is not connected. A missing permission throws SecurityException instead. The set
	 * only ever holds one element, so a non-null result always has length 1.
	 */
	public Device[] getDevices(int type) {
		Device[] devices = null;
		int index = 0;
		if (this.serverFound) {
			if ((type >= 0) && (type < 26)) {
				if (!isDeviceSupported(type)) {
					Logger.error(TAG, "Device type not supported:"
							+ type);
				} else if (!checkPermissions(type)) {
					String message = String
							.format("Calling pkg:%s has no permission to access device:%s",
									this.context.getPackageName(), Device.NAMES[type]);
					Logger.error(TAG, message);
					throw new SecurityException(message);
				} else {
					// The lock stops binderDied and the connection callbacks from clearing service
					// while the wrapper is being built.
					synchronized (this) {
						if (this.service == null) {
							Logger.error(TAG,
									"Service is not connected");
						} else {
							HashSet set = new HashSet();
							set.add(getDeviceImpl(type));
							devices = new Device[set.size()];
							Iterator iterator = set.iterator();
							while (iterator.hasNext()) {
								devices[index] = ((Device) iterator.next());
								index++;
							}
						}
					}
				}

			} else {
				Logger.error(TAG, "No device type :"
						+ type);
			}
		}

		return devices;
	}

	/**
	 * Parses the comma-separated type list from the persist.zt.devices property. When the property
	 * is unset or blank, Build.MODEL picks a list instead: two known models get shorter fixed
	 * lists and every other model gets the full default list. The property is read again on each
	 * isDeviceSupported call.
	 */
	public int[] getSupportedDevices() {
		String strDs = getSystemProperty("persist.zt.devices",null);
		if (strDs == null || "".equals(strDs.trim())) {
			strDs = Build.MODEL;
			if(strDs.equals("KS8223")){
				strDs = "0,1,2,3,5,9,10,11,12,24,25";
			}else if(strDs.equals("KS8120")){
				strDs = "0,1,2,3,5,8,9,10,11,12,13,14,18,19,23";
			}else{
				strDs = "0,1,2,3,5,8,9,18,17,10,16,12,13,11,19,14,20,21,22,23,24,25";
			}
		}

		String[] parts = strDs.split(",");
		// A value made only of commas, such as ",", splits to an empty array and gives null, which
		// isDeviceSupported treats as no supported types.
		if (parts.length == 0) {
			return null;
		}

		int[] types = new int[parts.length];
		// Entries are not trimmed, so a list such as "1, 2" throws NumberFormatException to the
		// caller.
		for (int index = 0; index < parts.length; ++index) {
			types[index] = Integer.parseInt(parts[index]);
		}

		return types;
	}

	/**
	 * Linear search of the current supported list; a null list means no type is supported.
	 */
	public boolean isDeviceSupported(int checkType) {
		int[] types = this.getSupportedDevices();
		if (types == null) {
			return false;
		}

		for (int i : types) {
			if (i == checkType) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Gets the result of bindService on the main thread and keeps DeviceManager's service,
	 * connected flag and wrappers in step with the remote service, always under the DeviceManager
	 * lock.
	 */
	private class ServiceConnectionImpl implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName comName, IBinder service) {
			synchronized (DeviceManager.this) {
				DeviceManager.this.service = IDeviceService.Stub
						.asInterface(service);
				DeviceManager.this.connected = true;
				try {
					// An incompatible version is only reported, as 2; the connection is kept and
					// used just the same.
					String serviceVersion = DeviceManager.this.service.getVersion();
					String sdkVersion = DeviceManager.this.getSdkVersion();
					boolean compatible = DeviceManager.this.isSdkCompatible(serviceVersion, sdkVersion);
					Logger.info(TAG, "service version:"
							+ serviceVersion + " sdk version:" + sdkVersion + " compatable?"
							+ compatible);
					// Registering before reporting means the package is already known to the
					// service when the app reacts to the callback.
					DeviceManager.this.registerSelf();
					if (DeviceManager.this.callback != null) {
						DeviceManager.this.callback.onResult((compatible ? 0
								: 2));
					}
				} catch (RemoteException e) {
					DeviceManager.this.resetServices();
					Logger.error(TAG,
							"onServiceConnected " + e.getMessage());
					e.printStackTrace();
					if (DeviceManager.this.callback != null) {
						DeviceManager.this.callback.onResult(1);
					}
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			synchronized (DeviceManager.this) {
				DeviceManager.this.service = null;
				DeviceManager.this.resetServices();
				if (DeviceManager.this.callback != null) {
					DeviceManager.this.callback.onResult(1);
				}

				DeviceManager.this.connected = false;
			}
		}
	}

	/**
	 * Binder the service holds for this client; onCallback ignores every call the service makes to
	 * it.
	 */
	private class CallbackStub extends IDeviceCallback.Stub {
		@Override
		public void onCallback() throws RemoteException {
		}
	}
	
}
