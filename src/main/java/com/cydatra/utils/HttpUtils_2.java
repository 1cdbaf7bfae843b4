/*
 * Sends form or multipart POST requests with Apache Commons HttpClient, retrying on non-success
 * status codes and returning the response body as a string. The constructor stores the URL, header
 * map and body map. post() or post_bak() then build a fresh request on each attempt, run it
 * through a client from getHttpClient(), and record the status and body length in fields that the
 * getters read back. getHttpClient() asks isWap() whether the active mobile network has a default
 * proxy and routes through it if so. isConnect() is a separate static check of whether the active
 * network is connected.
 */
package com.cydatra.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.cydatra.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpHost;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.ByteArrayPartSource;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.http.client.ClientProtocolException;

/**
 * @func HttpUtil通信组件类。
 */
public class HttpUtils_2 {
    public Context mContext = null; // 上下文
    private String mUrl = null;//API
    private long mTotalSize = 0; // 响应包总字节数
    private long mDownBytes = 0; // 已经下载字节数
    private int nRespStatus = -1; // 响应状态码
    private Map<String, Object> mJsonHeader = null; // 包头
    private Header[] mRespHeaders = null; // 响应包头
    private byte[] mRespData = null; // 响应包信息
    private static LogUtil logUtil = LogUtil.HLog(); // 全局日志
    /**
     * Value in milliseconds, used both as the connection-manager timeout and as the connection
     * timeout in getHttpClient. Since a new client is built on every attempt, setConnectTimeout
     * takes effect on the next request.
     */
    private int mConnectTimeout = 15000; // 连接超时时间(默认15秒)
    /**
     * Read timeout of 20 seconds in milliseconds; no setter changes it.
     */
    private int mSocketTimeout = 20000; // Socket超时时间
    /**
     * Total number of attempts post() makes before it throws. It is not a count of extra retries,
     * so 2 means one first try plus one retry.
     */
    public int HTTP_CONNECT_COUNT = 2;
    public static final int JSON = 1;
    public static final int XML = 2;
    public InputStream mInputStream = null;
    public int status = -1;
    Map<String, Object> jsonMap;
    int type = 0;

    /**
     * url is trimmed here, so a null url throws NullPointerException at once. header must be
     * non-null before post is called, because its key set is iterated. map may be null or empty,
     * which sends no body parameters.
     */
    public HttpUtils_2(String url, Map<String, Object> header, Map<String, Object> map, Context context) throws IOException {
        super();
        mContext = context;
        mUrl = url.trim();
        mJsonHeader = header;
        jsonMap = map;
        type = JSON;
    }

    public void setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    public void setHttpConnectCount(int count) {
        HTTP_CONNECT_COUNT = count;
    }

    public Header[] getRespHeaders() {
        return mRespHeaders;
    }

    /**
     * Holds -1 until post has executed a request; afterwards it is the status of the latest
     * attempt, including a failed one.
     */
    public int getRespStatus() {
        logUtil.i("to getstatus");
        return nRespStatus;
    }

    public byte[] getRespData() {
        return mRespData;
    }

    /**
     * Counts characters of the decoded body string, not bytes on the wire; getRespBytes returns
     * the same value.
     */
    public long getTotalSize() {
        return mTotalSize;
    }

    public long getDownBytes() {
        return mDownBytes;
    }

    public int getDownStatus() {
        return status;
    }

    public Context getContext() {
        return mContext;
    }

    public long getRespBytes() {
        return mTotalSize;
    }

    /**
     * Returns the body of the first attempt that answers 200 or 206, and stores the APP_SESSION
     * response header in the application along the way. Exceptions thrown by the request itself
     * are not caught, so a network error ends the method on the first attempt without retrying.
     */
    public String post() throws ClientProtocolException, IOException {
        String result = "";
        logUtil.i("post  url=" + mUrl);
        for (int i = 0; i < HTTP_CONNECT_COUNT; i++) {
            // A new PostMethod is built per attempt, and headers and parameters are re-added each
            // time, so no request state carries over between attempts.
            PostMethod postMethod = new PostMethod(mUrl);
            
            // 设置编码方式
            postMethod.getParams().setParameter("http.protocol.content-charset", "utf-8");
            
            // 添加HTTP Header
            Iterator<?> it = mJsonHeader.keySet().iterator();
            StringBuilder buffer = new StringBuilder();
            buffer.append("header - [");
            String key = null;
            while (it.hasNext()) {
                key = (String) it.next();
                Object value = mJsonHeader.get(key);
                buffer.append("{\"" + key + "\"," + value + "},");
                // Values go through String.valueOf, so a null header value is sent as the text
                // "null".
                postMethod.addRequestHeader(key, String.valueOf(value));
            }
            buffer.append("}");
            // 输出到LogCat
            MyApplication.get().getLogUtil().d(buffer.toString());
            buffer.delete(0, buffer.length());
            buffer.append("body - [");

            // 添加json Body
            if (jsonMap != null) {
                if (jsonMap != null && !jsonMap.isEmpty()) {
                	// Becomes true once any value is a byte[]; only then is the body switched to
                	// multipart.
                	boolean upload = false;
                	List<Part> parts = new ArrayList<Part>();
                    Iterator<Map.Entry<String, Object>> iterator = jsonMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        String name = entry.getKey();
                        Object value = jsonMap.get(name);
                        if (value instanceof byte[]) {
                        	upload = true;
				            // Each byte[] becomes a file part with an empty file name and a fixed
				            // image/jpeg content type, under the map key as field name.
				            ByteArrayPartSource baps = new ByteArrayPartSource("",(byte[]) value);
                        	FilePart fp = new FilePart(name, baps, "image/jpeg", "UTF-8");
                        	parts.add(fp);
                        } else {
                        	// Non-byte values are added both as a form parameter and as a string
                        	// part, because which body is sent is only decided after the loop.
                        	postMethod.addParameter(name, String.valueOf(value));
                        	parts.add(new StringPart(name, String.valueOf(value), "UTF-8"));
                        }
                        // 添加参数至BODY
                        buffer.append("{" + entry.getKey() + "," + entry.getValue() + "}");
                    }
                    // When there is no byte[] value the request entity stays unset, and the form
                    // parameters added above make up the body.
                    if (upload && parts.size() > 0) {
	                    Part[] ps = new Part[parts.size()];
	                    MultipartRequestEntity entity = new MultipartRequestEntity(parts.toArray(ps), postMethod.getParams());
	                    postMethod.setRequestEntity(entity);
                    }

                }
            }
            buffer.append("]");
            MyApplication.get().getLogUtil().d(buffer.toString());

          
            // 执行postMethod
            nRespStatus = getHttpClient().executeMethod(postMethod);
            logUtil.i("nRespStatus = " + nRespStatus);
            // Only 200 and 206 count as success; any other status, including redirects, leads to a
            // retry or the final IOException.
            if (nRespStatus == HttpStatus.SC_OK || nRespStatus == HttpStatus.SC_PARTIAL_CONTENT) {
                // 获取头
                Header[] headerArray = postMethod.getResponseHeaders();
                if (null != headerArray) {
                    for (Header header : headerArray) {
                        logUtil.i("response header = " + header.getName());
                        // The name match is case-sensitive and stops at the first APP_SESSION
                        // header, so a later duplicate is ignored.
                        if (header.getName().equals("APP_SESSION")) {
                            MyApplication.get().setSession(header.getValue());
                            break;
                        }
                    }
                }
                
                InputStream inputStream = postMethod.getResponseBodyAsStream();
                // Decodes with the platform default charset, and readLine drops line terminators,
                // so a body of "a\nb" is returned as "ab".
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer sbuffer = new StringBuffer();
                String str = "";
                while ((str = br.readLine()) != null) {
                    sbuffer.append(str);
                }
                result = sbuffer.toString();
                // 获取响应包大小
                mTotalSize = result.length();
                logUtil.i("response contentLength=" + mTotalSize);
                break;
            } else {
                // With HTTP_CONNECT_COUNT 2, a failure at i=0 loops again, and a failure at i=1
                // meets this test and throws an IOException with no message.
                if (i >= HTTP_CONNECT_COUNT - 1) {
                    throw new IOException();
                }
            }
        }

        // If HTTP_CONNECT_COUNT is zero or negative the loop never runs, and the empty string is
        // returned without any request.
        return result;
    }
    
    /**
     * Same retry, header and session flow as post, but every body entry is sent as a URL-encoded
     * form parameter, with no multipart branch. The body is read whole with
     * getResponseBodyAsString, so line terminators are kept.
     */
    public String post_bak() throws ClientProtocolException, IOException {
        String result = "";
        logUtil.i("post  url=" + mUrl);
        for (int i = 0; i < HTTP_CONNECT_COUNT; i++) {
            PostMethod postMethod = new PostMethod(mUrl);
            
            // 设置编码方式
            postMethod.getParams().setParameter("http.protocol.content-charset", "utf-8");
            
            // 添加HTTP Header
            Iterator<?> it = mJsonHeader.keySet().iterator();
            StringBuilder buffer = new StringBuilder();
            buffer.append("header - [");
            String key = null;
            while (it.hasNext()) {
                key = (String) it.next();
                Object value = mJsonHeader.get(key);
                buffer.append("{\"" + key + "\"," + value + "},");
                postMethod.addRequestHeader(key, String.valueOf(value));
            }
            buffer.append("}");
            // 输出到LogCat
            MyApplication.get().getLogUtil().d(buffer.toString());
            buffer.delete(0, buffer.length());
            buffer.append("body - [");

            // 添加json Body
            if (jsonMap != null) {
                if (jsonMap != null && !jsonMap.isEmpty()) {
                    Iterator<Map.Entry<String, Object>> iterator = jsonMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();

                        // 添加参数至FORM
                        postMethod.addParameter(entry.getKey(), String.valueOf(entry.getValue()));
                        
                        // 添加参数至BODY
                        buffer.append("{" + entry.getKey() + "," + entry.getValue() + "}");
                    }
                }
            }
            buffer.append("]");
            MyApplication.get().getLogUtil().d(buffer.toString());

          
            // 执行postMethod
            nRespStatus = getHttpClient().executeMethod(postMethod);
            logUtil.i("nRespStatus = " + nRespStatus);
            if (nRespStatus == HttpStatus.SC_OK || nRespStatus == HttpStatus.SC_PARTIAL_CONTENT) {
                // 获取头
                Header[] headerArray = postMethod.getResponseHeaders();
                if (null != headerArray) {
                    for (Header header : headerArray) {
                        logUtil.i("response header = " + header.getName());
                        if (header.getName().equals("APP_SESSION")) {
                            MyApplication.get().setSession(header.getValue());
                            break;
                        }
                    }
                }
                
                // 获取body
                result = postMethod.getResponseBodyAsString();
                // 获取响应包大小
                mTotalSize = result.length();
                logUtil.i("response contentLength=" + mTotalSize);
                break;
            } else {
                if (i >= HTTP_CONNECT_COUNT - 1) {
                    throw new IOException();
                }
            }
        }

        return result;
    }

    // 获取HttpClient对象
    public HttpClient getHttpClient() {
        // Each call builds a new HttpClient with its own connection manager, so timeouts and proxy
        // are re-evaluated for every attempt.
        HttpClient client = null;
        HttpHost proxy = null;
        boolean iswap = isWap(mContext);
        if (iswap) {
            String proxyHost = Proxy.getDefaultHost();
            int proxyPort = Proxy.getDefaultPort();
            proxy = new HttpHost(proxyHost, proxyPort);
        }
        HttpClientParams params = new HttpClientParams();
        params.setSoTimeout(mSocketTimeout);
        // The same connect timeout also bounds how long the client waits to obtain a connection
        // from its manager.
        params.setConnectionManagerTimeout(mConnectTimeout);
        client = new HttpClient(params);
        client.getHttpConnectionManager().getParams().setConnectionTimeout(mConnectTimeout);
        // The proxy is set only when isWap reported a mobile network with a non-empty default
        // proxy host.
        if (proxy != null) {
            client.getHostConfiguration().setProxy(proxy.getHostName(), proxy.getPort());
        }

        return client;
    }

    /**
     * Returns true only when the active network is mobile and the system reports a non-empty
     * default proxy host. A null context, no active network, Wi-Fi or any other network type gives
     * false.
     */
    private static boolean isWap(Context mContext) {
        boolean isWap = false;
        if (mContext != null) {
            ConnectivityManager mConnMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnMgr != null) {
                NetworkInfo mNetworkInfo = mConnMgr.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    int networkType = mNetworkInfo.getType();

                    logUtil.d("networkInfo.getExtraInfo() is " + mNetworkInfo.getExtraInfo());
                    
                    if (networkType == ConnectivityManager.TYPE_MOBILE) {
                        String proxyHost = Proxy.getDefaultHost();
                        logUtil.d("proxyHost = " + proxyHost);
                        if (proxyHost == null || proxyHost.equals("")) {
                            isWap = false;
                            logUtil.d("networkType  is net");

                        } else {
                            isWap = true;
                            logUtil.d("networkType  is wap");
                        }

                    } else if (networkType == ConnectivityManager.TYPE_WIFI) {
                        isWap = false;
                        logUtil.d("networkType  is wifi");

                    }
                }
            }
        }

        return isWap;
    }

    // 检测是否联网
    public static boolean isConnect(Context context) {
        // True only if the active network reports isConnected and its state is CONNECTED. A null
        // context raises an exception inside the try, which is logged, and the method returns
        // false.
        boolean haveConnected = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        haveConnected = true;
                    }
                }
            }
        } catch (Exception e) {
            logUtil.w(e);
        }
        return haveConnected;
    }
}
