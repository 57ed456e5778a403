/*
 * Wraps one HTTP GET, PUT or POST request for the script interpreter. Callers collect variables,
 * headers and file names, and then send builds the request, runs it on a fresh client and passes
 * the result to script callbacks. Each public step (send, getCookie, getResponseString, saveFile)
 * first raises a System:HTTP event that carries a preventDefault flag; a handler that sets the
 * flag replaces the built-in behaviour. The response is kept in mResp, which only send sets, and
 * the response readers and saveFile work from it. Cookies live in one static store shared by every
 * instance, so a cookie received by one request goes out with the next.
 */
package uy.com.galvitro.eaf.http;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALMemoryBuffer;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;
import uy.com.galvitro.eal.interpreter.nodes.EALEventRaise;

public class EALHttpRequest {
    /**
     * Method codes. createRequest treats any value other than GET or PUT as POST.
     */
    public static final int HTTP_METHOD_GET = 0;
    public static final int HTTP_METHOD_POST = 1;
    public static final int HTTP_METHOD_PUT = 2;
    /**
     * Static, and while it is non-null it is never replaced, so every client built by
     * getNewHttpClient in any instance shares the same cookies.
     */
    private static CookieStore mCookieStore = new BasicCookieStore();

    /**
     * Form fields. For GET they are also appended to url as they are added; for other methods
     * createRequest puts them in the body. Hashtable rejects null keys and values with a
     * NullPointerException.
     */
    private Hashtable<String, String> variables = null;
    private Hashtable<String, String> headers = null;
    private ArrayList<String> filenames = null;
    private DefaultHttpClient httpClient = null;
    private HttpUriRequest mRequest = null;
    private HttpResponse mResp = null;
    /**
     * Cache of the decoded body. Once it is set, getResponseString returns this copy instead of
     * reading the entity stream again.
     */
    private String responseString = null;
    private int method;
    /**
     * Grows as GET variables are appended, so events, cookie lookups and the request all see the
     * final form with its query.
     */
    private String url;

    public EALHttpRequest(int method, String url) {
        this.url = url;
        this.method = method;
    }

    /**
     * A duplicate key replaces the stored value, but for GET it appends a second pair to the
     * query. For example, adding a=1 and then a=2 gives ?a=1&a=2, while getVariable returns 2.
     */
    public void addVariable(String key, String value) {
        if (variables == null)
            variables = new Hashtable<>();
        variables.put(key, value);
        // The query string carries the name and value URL-encoded.
        if (method == HTTP_METHOD_GET) {
            if (url.contains("?"))
                url += "&" + Uri.encode(key) + "=" + Uri.encode(value);
            else
                url += "?" + Uri.encode(key) + "=" + Uri.encode(value);
        }
    }

    /**
     * Returns null both when no variable was ever added and when this name is absent.
     */
    public String getVariable(String name) {
        if (variables == null)
            return null;
        else
            return variables.get(name);
    }

    /**
     * Only records the path. The file is opened when createRequest builds a multipart body, which
     * happens only when send gets no raw buffer.
     */
    public void addFile(String filename) throws Exception {
        if (filenames == null)
            filenames = new ArrayList<>();
        filenames.add(filename);
    }

    /**
     * A repeated name replaces the earlier value. Headers reach the request only when send calls
     * createRequest.
     */
    public void setRequestHeader(String name, String value) {
        if (headers == null)
            headers = new Hashtable<>();
        headers.put(name, value);
    }

    /**
     * An OnGetCookie handler can answer by setting preventDefault and value. Otherwise the first
     * cookie in the client's store whose name matches exactly is returned, or an empty string if
     * none matches.
     */
    public String getCookie(String name) {
        EALObject event = new EALObjectImpl() ;
        event.put("request", this) ;
        event.put("url", url) ;
        event.put("name", name) ;
        event.put("preventDefault", false) ;
        try {
            // A failing handler is only logged, and the lookup then proceeds with whatever the
            // event object holds.
            EALEventRaise.raise("System:HTTP:OnGetCookie", event);
        }
        catch (Exception e) {
            Log.e("EAF:HTTP:OnGetCookie","Exception", e);
        }

        // The cast requires handlers to leave preventDefault as a Boolean.
        if ((boolean)event.get("preventDefault") == true)
        {
            return (String)event.get("value");
        }

        // Reads through the client of the last send, whose store is the shared static one.
        List<Cookie> cookies = httpClient.getCookieStore().getCookies();
        if (!cookies.isEmpty()) {
            for (int index = 0;index < cookies.size(); index++) {
                Cookie cookie = cookies.get(index);

                // compareTo returning 0 is an exact, case-sensitive name match.
                if (cookie.getName().compareTo(name) == 0) {
                    return cookie.getValue();
                }
            }
        }

        return "";
    }

    /**
     * Raises OnBeforeSend. Unless a handler sets preventDefault, it builds the request, executes
     * it synchronously and returns what the chosen callback returns. A 2xx status calls
     * successCallback with this request. Any other status goes to errorCallback with this request
     * when handleErrorStatus is true. When it is false, the status becomes an exception whose
     * message, like any exception in the try block, is passed to errorCallback as a string.
     * Returns null when prevented, when no matching callback is set, or when an exception occurs
     * without errorCallback.
     */
    public Object send(EALCallback successCallback, EALCallback errorCallback, Object buffer, EALObject params, boolean handleErrorStatus) throws Exception
    {
        EALObject httpRequestParams = new EALObjectImpl() ;
        httpRequestParams.put("request", this) ;
        httpRequestParams.put("url", url) ;
        httpRequestParams.put("successCallback", successCallback) ;
        httpRequestParams.put("errorCallback", errorCallback) ;
        httpRequestParams.put("data", buffer) ;
        httpRequestParams.put("httpParams", params) ;
        httpRequestParams.put("preventDefault", false) ;
        try {
            EALEventRaise.raise("System:HTTP:OnBeforeSend", httpRequestParams);
        }
        catch (Exception e) {
            Log.e("EAF:HTTP:OnBeforeSend","Exception", e);
        }

        // Handlers see the data and params before any request object exists, so they can replace
        // the whole send.
        if ((boolean)httpRequestParams.get("preventDefault") == false)
        {
            // Must run before execute because it sets mRequest, which the abort timer also uses.
            // Its exceptions are outside the try, so they propagate to the caller.
            createRequest(buffer);

            // Each send gets a new client, so close only affects the latest one.
            httpClient = getNewHttpClient(params);

            try {

                Integer actTimeout = null;
                Timer oTimer = null;

                if (params != null)
                {
                    // The same connectionTimeout also bounds the whole execute: the timer aborts
                    // mRequest that many milliseconds after scheduling, even if the connection is
                    // already established and waiting for the response.
                    actTimeout = (Integer)params.get("connectionTimeout");

                    if (actTimeout != null)
                    {
                        oTimer = timerTask(actTimeout);
                    }

                }

                // Blocks the calling thread until the response arrives or the request is aborted.
                // An abort surfaces as an exception that the catch below hands to errorCallback.
                mResp = httpClient.execute(mRequest);

                // Cancelled after execute returns, so reading the body later through
                // getResponseString or saveFile is not covered by this timer.
                if (oTimer != null)
                    oTimer.cancel();

                final int statusCode = mResp.getStatusLine().getStatusCode();

                // Statuses 200 through 299 count as success. For example, 204 calls
                // successCallback, while 304 takes the error path.
                if (200 <= statusCode && statusCode < 300)
                {
                    if (successCallback != null)
                        return successCallback.invoke(new Object[]{this});
                }
                else
                {
                    // The thrown exception is caught just below, so errorCallback receives a
                    // message such as "Error HTTP/404 - Not Found", built from the status code and
                    // the server's reason phrase.
                    if (!handleErrorStatus)
                        throw new Exception(String.format("Error HTTP/%d - %s",
                                mResp.getStatusLine().getStatusCode(),
                                mResp.getStatusLine().getReasonPhrase()));
                    else
                    {
                        return errorCallback.invoke(new Object[]{this});
                    }
                }
            } catch (Exception e) {
                // An exception thrown by successCallback or errorCallback themselves also lands
                // here, and when errorCallback is null send returns null.
                if (errorCallback!=null){
                    String error = e.getMessage();
                    if(error == null) {
                        // Some exceptions carry no message, and toString then gives at least the
                        // class name.
                        error = e.toString();
                    }
                    return errorCallback.invoke(new Object[]{error});
                }
            }
        }

        return null;
    }

    /**
     * Each call starts a new Timer thread. Aborting makes a blocked execute fail with an
     * exception.
     */
    private Timer timerTask(final Integer connectionTimeout) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mRequest.abort();
            }
        }, connectionTimeout);
        return timer;
    }

    public HttpResponse getResponse() {
        return mResp;
    }

    /**
     * Matches names case-insensitively. Scanning continues after a match, so with a repeated
     * header the last value wins, and an absent header gives an empty string.
     */
    public String getResponseHeader(String name) {
        String value = "";
        Header[] headers = mResp.getAllHeaders();
        for (int i = 0; i < headers.length; i++) {
            if (name.equalsIgnoreCase(headers[i].getName()))
                value = headers[i].getValue();
        }
        return value;
    }

    /**
     * An OnGetContent handler may supply the body through content and preventDefault; that value
     * is not cached. Otherwise the entity is read once and stored in responseString. Decoding uses
     * the default charset of the JVM, and every line, the last one included, ends with "\n", so
     * "a\r\nb" reads as "a\nb\n".
     */
    public String getResponseString() throws Exception
    {
        EALObject httpResponseParams = new EALObjectImpl() ;
        httpResponseParams.put("request", this) ;
        httpResponseParams.put("url", url) ;
        httpResponseParams.put("preventDefault", false) ;

        try {
            EALEventRaise.raise("System:HTTP:OnGetContent", httpResponseParams);
        }
        catch (Exception e) {
            Log.e("EAF:HTTP:OnGetContent","Exception", e);
        }

        if ((boolean)httpResponseParams.get("preventDefault") == true)
        {
            return (String)httpResponseParams.get("content");
        }

        if (responseString == null) {

            InputStream instream = mResp.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
            StringBuilder sb = new StringBuilder();
            String line = null;
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
            } finally {
                // Closing the reader also closes the entity's content stream.
                reader.close();
            }
            return responseString = sb.toString();
        } else {
            return responseString;
        }
    }

    /**
     * Builds an HTTP/1.1 UTF-8 client with a thread-safe connection manager that uses plain
     * sockets for http on port 80 and EALSSLSocketFactory for https on port 443. If any step
     * throws, a default client is used instead, without those settings. Either way the shared
     * cookie store is attached, and the optional connectionTimeout and dataTimeout from params are
     * applied in milliseconds.
     */
    private DefaultHttpClient getNewHttpClient(EALObject params) {
        DefaultHttpClient client = null;

        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            // Loading with null creates an empty store. Server certificates are checked by the
            // trust manager inside EALSSLSocketFactory.
            trustStore.load(null, null);

            SSLSocketFactory sf = new EALSSLSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams httpParams = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParams, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(
                    httpParams, registry);
            client = new DefaultHttpClient(ccm, httpParams);
        } catch (Exception e) {
            client = new DefaultHttpClient();
        }

        // mCookieStore starts non-null, so the client normally adopts it. The first branch only
        // re-seeds the shared store from a client if the store is null.
        if (mCookieStore == null)
            mCookieStore = client.getCookieStore();
        else
            client.setCookieStore(mCookieStore);

        if (params != null) {
            Integer connectionTimeout = (Integer) params.get("connectionTimeout");
            Integer dataTimeout = (Integer) params.get("dataTimeout");

            HttpParams httpParams = client.getParams();

            // connectionTimeout limits establishing the connection, and dataTimeout limits each
            // wait for incoming data. Absent keys leave the library defaults.
            if (connectionTimeout != null)
                HttpConnectionParams.setConnectionTimeout(httpParams, connectionTimeout);

            if (dataTimeout != null)
                HttpConnectionParams.setSoTimeout(httpParams, dataTimeout);
        }

        return client;
    }



    /**
     * Chooses at most one body, in this order: the raw buffer, then a multipart body when files
     * were added, then a URL-encoded form of the variables for non-GET methods. Headers and the
     * user agent are set before the body.
     */
    private HttpRequest createRequest(Object buffer) throws Exception
    {
        if (method == HTTP_METHOD_GET) {
            mRequest = new HttpGet(url);
        } else if (method == HTTP_METHOD_PUT) {
            mRequest = new HttpPut(url);
        } else {
            mRequest = new HttpPost(url);
        }

        if (headers != null) {
            for (String headerName : headers.keySet()) {
                mRequest.setHeader(headerName, headers.get(headerName));
            }
        }
        setUserAgent(mRequest);

        if (buffer != null) {
            byte[] content;

            // A String is sent as UTF-8 bytes, so "é" becomes two bytes. Any other buffer must be
            // an EALMemoryBuffer.
            if (buffer instanceof String)
                content = ((String) buffer).getBytes(Charset.forName("UTF-8"));
            else
                content = ((EALMemoryBuffer) buffer).getBytes();

            // Giving the exact length lets the client send a Content-Length header instead of
            // chunked encoding.
            InputStreamEntity reqEntity = new InputStreamEntity(new ByteArrayInputStream(content), content.length);

            ((HttpEntityEnclosingRequestBase) mRequest).setEntity(reqEntity);
        }
        else if (filenames != null)
        {
            // Each file part is named by its path exactly as it was passed to addFile.
            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            for (String file : filenames) {
                reqEntity.addPart(file, new FileBody(new File(file)));
            }

            // For GET the multipart entity is not attached, and the variables stay only in the
            // query string.
            if (method != HTTP_METHOD_GET) {
                if (variables != null) {
                    Enumeration<String> keys = variables.keys();
                    String key;

                    while (keys.hasMoreElements()) {
                        key = keys.nextElement();

                        reqEntity.addPart(new FormBodyPart(key, new StringBody(variables.get(key), Charset.forName("UTF-8"))));
                    }
                }

                ((HttpEntityEnclosingRequest) mRequest).setEntity(reqEntity);
            }
        }
        else if (method != HTTP_METHOD_GET && variables != null)
        {
            // Hashtable enumeration order is unspecified, so the field order in the body may
            // differ from the order of the addVariable calls.
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            Enumeration<String> keys = variables.keys();
            String key;

            while (keys.hasMoreElements()) {
                key = keys.nextElement();

                nvps.add(new BasicNameValuePair(key, variables.get(key)));
            }

            ((HttpEntityEnclosingRequest) mRequest).setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
        }

        return mRequest;
    }
    /**
     * Sets the http.useragent parameter from the SDK level and the app's version name; for
     * example, SDK 33 with version 2.1 ends in "/33 (2.1)". It needs the current activity from
     * AndroidUIFactory for the package lookup. If that lookup fails, the version name keeps its
     * initial value.
     */
    public void setUserAgent(HttpRequest req){
        Activity act = AndroidUIFactory.peekActivity() ;
        String android_id = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
        PackageInfo packageInfo = null;
        String appVersionCode = null;
        String appVersionName = "N/F";
        try {
            packageInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
           appVersionCode = String.valueOf(packageInfo.getLongVersionCode());
        }

            appVersionCode = Build.VERSION.CODENAME;

        String userAgentValue = "Pwst_Android" + "/"+ Build.VERSION.SDK_INT  + " (" + appVersionName + ")" ;
        req.getParams().setParameter("http.useragent", userAgentValue);
    }


    /**
     * Writes the response body of the last send to fileName in 1 KB chunks, creating the file if
     * needed and overwriting existing content. An OnSaveFile handler can take over by setting
     * preventDefault. Only an IOException reaches errorCallback, with its message. If
     * successCallback throws, the exception is shown as an alert instead.
     */
    public void saveFile(String fileName, EALCallback successCallback, EALCallback errorCallback) throws Exception
    {
        EALObject httpParams = new EALObjectImpl() ;
        httpParams.put("request", this) ;
        httpParams.put("url", url) ;
        httpParams.put("fileName", fileName) ;
        httpParams.put("successCallback", successCallback) ;
        httpParams.put("errorCallback", errorCallback) ;
        httpParams.put("preventDefault", false) ;

        try {
            EALEventRaise.raise("System:HTTP:OnSaveFile", httpParams);
        }
        catch (Exception e) {
            Log.e("EAF:HTTP:OnSaveFile","Exception", e);
        }

        if ((boolean)httpParams.get("preventDefault") == false)
        {
            try {
                File f = new File(fileName);
                if (!f.exists()) {
                    f.createNewFile();
                }

                FileOutputStream fos = new FileOutputStream(f);

                InputStream is = mResp.getEntity().getContent();

                int read = 0;
                byte[] buf = new byte[1024];
                while ((read = is.read(buf)) > 0) {
                    fos.write(buf, 0, read);
                }
                fos.flush();
                fos.close();
                if (successCallback != null)
                    try {
                        successCallback.invoke(null);
                    } catch (Exception e) {
                        AndroidUIFactory.getInstance().alert(e);
                    }
            } catch (IOException e) {
                if (errorCallback != null) {
                    try {
                        errorCallback.invoke(new Object[]{e.getMessage()});
                    } catch (Exception e_) {
                    }
                }
            }
        }
    }

    public void close() {
        // Releases the connections of the client that the last send created.
        if (httpClient != null)
            httpClient.getConnectionManager().shutdown();
    }


}
