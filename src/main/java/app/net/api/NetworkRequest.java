/*
 * Builds calls to the gateway URL that ApiConfig returns at the moment of the call. postRequest
 * and sendRequest both pass through fields to merge the parameters, the method name and the token,
 * then hand the request to execute. execute runs it on RxJava's io scheduler with one shared
 * OkHttpClient and turns the outcome into listener calls on the main thread.
 */
package app.net.api;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends one call to the gateway of ApiConfig: the dotted method name as "method", the access
 * token as "access_token" and the sorted parameters. postRequest posts them as a form,
 * sendRequest puts them in the query of a GET. The body comes back through the listener on the
 * main thread.
 */
public class NetworkRequest {
    private static final NetworkRequest INSTANCE = new NetworkRequest();

    /**
     * One client serves every request, with a 15 s connect timeout and a 30 s read timeout.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static NetworkRequest getInstance() {
        return INSTANCE;
    }

    public void postRequest(String token, TreeMap<String, String> params, String method, RequestListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : fields(token, params, method).entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        execute(new Request.Builder().url(ApiConfig.getInstance().getGatewayUrl()).post(form.build()).build(), listener);
    }

    public void sendRequest(String token, TreeMap<String, String> params, String method, RequestListener listener) {
        // HttpUrl.get throws IllegalArgumentException when the configured gateway is not a valid
        // http or https URL.
        HttpUrl.Builder url = HttpUrl.get(ApiConfig.getInstance().getGatewayUrl()).newBuilder();
        for (Map.Entry<String, String> entry : fields(token, params, method).entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        execute(new Request.Builder().url(url.build()).get().build(), listener);
    }

    /**
     * This fills a new map, so the caller's params are left unchanged, and params itself must not
     * be null. Example: params {page=1, size=null}, method "a.b" and a null token give
     * {access_token="", method="a.b", page="1", size=""}.
     */
    private TreeMap<String, String> fields(String token, TreeMap<String, String> params, String method) {
        TreeMap<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            fields.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        // These go in after the parameters, so a parameter that is itself named "method" or
        // "access_token" is overwritten.
        fields.put("method", method);
        fields.put("access_token", token == null ? "" : token);
        return fields;
    }

    private void execute(final Request request, final RequestListener listener) {
        // This call runs on the calling thread before the request is scheduled.
        listener.onSent();
        Observable.fromCallable(() -> {
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status becomes an error, so a 404 reaches onError as "HTTP 404".
                    throw new IOException("HTTP " + response.code());
                }
                return response.body() == null ? "" : response.body().string();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // RxJava delivers onSubscribe during subscribe on the calling thread, and
                        // the Disposable it hands over lets the caller cancel the request.
                        listener.onConnected(d);
                    }

                    @Override
                    public void onNext(String body) {
                        // Only a body whose first non-blank character is "{" counts as success, so
                        // an empty body or a JSON array goes to onParseError.
                        if (body.trim().startsWith("{")) {
                            listener.onSuccess(body);
                        } else {
                            listener.onParseError(body);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Some exceptions carry no message, and toString then still gives the
                        // listener the exception's class name.
                        listener.onError(e.getMessage() == null ? e.toString() : e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
