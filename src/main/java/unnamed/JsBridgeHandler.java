/*
 * Receives calls from page script, runs each one on the host's Handler, and answers by loading a
 * javascript: URL into the host's WebView. dispatch maps each action to a permission check, a
 * location fix, a contact pick, back handling or closing the page. Unknown actions get an
 * unsupported failure. When a permission is missing, it saves the action on the host and requests
 * the permission with code 100, 105 or 103, leaving the follow-up to whoever receives that result.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 页面的 JS 桥（页面中的 jtjrJSBridge）：页面调用 invoke(action, param)，
 * 结果以 jtjrJSBridgeCallback(action, event, {code, msg, data}) 回给页面。
 * code：1 成功，2 失败，-1 拒绝或取消
 */
public class JsBridgeHandler {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};
    private final Host host;
    private final LocationManager locationManager;
    /**
     * Listener of the pending location request, or null. It is kept so that stopLocation can
     * remove it and a new request replaces the old one.
     */
    private LocationListener locationListener;

    public JsBridgeHandler(Host host, LocationManager locationManager) {
        this.host = host;
        this.locationManager = locationManager;
    }

    /**
     * 页面调用，在 JS 线程上；转到主线程处理
     */
    @JavascriptInterface
    public void invoke(final String action, final String param) {
        // JavascriptInterface methods run off the main thread, so the work is posted to the host's
        // Handler before it touches the activity or views.
        host.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // A null param becomes an empty string so each case can split or test it without a
                // null check.
                dispatch(action, param == null ? "" : param);
            }
        });
    }

    private void dispatch(String action, String param) {
        switch (action) {
            case "permission": // param：逗号分隔的权限名
                host.saveJsAction(action);
                // "a,b" becomes two names. Nothing is trimmed, so a space after a comma stays part
                // of the next name.
                String[] perms = param.split(",");
                if (PermissionHelper.hasPermissions(host.getHolderActivity(), perms)) {
                    // When everything is already granted, the page gets code 1 at once; otherwise
                    // no reply is sent here.
                    sendResult(action, "1");
                } else {
                    PermissionHelper.requestPermissions(host.getHolderActivity(), 100, perms);
                }
                break;
            case "location": // param：定位方式 gps / network
                // The provider name is saved along with the action because requestLocation needs
                // both.
                host.saveJsActionAndParam(action, param);
                if (PermissionHelper.hasPermissions(host.getHolderActivity(), LOCATION)) {
                    requestLocation(action, param);
                } else {
                    PermissionHelper.requestPermissions(host.getHolderActivity(), 105, LOCATION);
                }
                break;
            case "contact":
                host.saveJsAction(action);
                // The contacts observer is registered before the permission check, so it is in
                // place on both paths.
                host.registerContactObserver();
                if (PermissionHelper.hasPermissions(host.getHolderActivity(), CONTACTS)) {
                    pickContact();
                } else {
                    PermissionHelper.requestPermissions(host.getHolderActivity(), 103, CONTACTS);
                }
                break;
            case "backExec": // 返回键交给页面处理
                host.onBackExec();
                break;
            case "close": // param：是否带退出动画，不传为默认
                if (TextUtils.isEmpty(param)) {
                    host.finishPage();
                } else {
                    // Any text other than true, in any case, parses as false: "yes" calls
                    // finishPage(false).
                    host.finishPage(Boolean.parseBoolean(param));
                }
                break;
            default:
                invokeJsCallback(action, "invoke", buildResponse("2", "unsupported", null));
                break;
        }
    }

    /**
     * Builds the {code, msg, data} JSON text. A null data becomes an empty object, so the page
     * always receives an object.
     */
    public String buildResponse(String code, String msg, JSONObject data) {
        try {
            return new JSONObject().put("code", code).put("msg", msg)
                    .put("data", data == null ? new JSONObject() : data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void invokeJsCallback(String action, String event, String response) {
        // action and event are quoted as JS string literals, but response is inserted raw, so it
        // has to be valid JSON text such as buildResponse returns.
        final String js = "javascript:jtjrJSBridgeCallback(" + JSONObject.quote(action) + ","
                + JSONObject.quote(event) + "," + response + ")";
        // Posted again so any thread can call this. With a null WebView the reply is dropped.
        host.getHandler().post(new Runnable() {
            @Override
            public void run() {
                WebView webView = host.getWebView();
                if (webView != null) {
                    webView.loadUrl(js);
                }
            }
        });
    }

    public void sendResult(String action, String code) {
        // Only code 1 gives msg success; 2 and -1 both give failure.
        invokeJsCallback(action, "invoke", buildResponse(code, "1".equals(code) ? "success" : "failure", null));
    }

    /**
     * 有最近位置直接返回，否则等一次定位
     */
    public void requestLocation(final String action, String param) {
        // Uses the page's provider when it names an enabled one, such as gps. Any other value,
        // including empty, falls back to the best enabled provider for default Criteria.
        String provider = locationManager.getProviders(true).contains(param) ? param
                : locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            sendResult(action, "2");
            return;
        }
        Location last = locationManager.getLastKnownLocation(provider);
        // A cached fix answers immediately, however old it is.
        if (last != null) {
            sendLocation(action, last);
            return;
        }
        // Removes any earlier listener, so this handler holds at most one update request.
        stopLocation();
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The first fix stops further updates, so each request answers at most once.
                stopLocation();
                sendLocation(action, location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
    }

    private void sendLocation(String action, Location location) {
        try {
            JSONObject data = new JSONObject().put("latitude", location.getLatitude()).put("longitude", location.getLongitude());
            invokeJsCallback(action, "invoke", buildResponse("1", "success", data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stopLocation() {
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    public void pickContact() {
        // Opens the system picker over phone rows. The result returns to the holder activity with
        // request code 10.
        host.getHolderActivity().startActivityForResult(new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI), 10);
    }

    /**
     * Replies to the contact action with name and phone; JSONObject.put drops a key whose value is
     * null.
     */
    public void sendContactResult(ContactResult.ContactCallback contact) {
        try {
            JSONObject data = new JSONObject().put("name", contact.getName()).put("phone", contact.getPhone());
            invokeJsCallback("contact", "invoke", buildResponse("1", "success", data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 通讯录有变化时通知页面
     */
    public void markContactsChanged() {
        // Uses the change event instead of invoke, so the page can tell an unprompted notice from
        // the answer to its own call.
        invokeJsCallback("contact", "change", buildResponse("1", "changed", null));
    }
}
