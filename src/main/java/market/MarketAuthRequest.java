/*
 * Sends the market-auth request with HttpURLConnection on an executor thread and maps the outcome
 * onto Volley error types. As a result, the caller's Future holds either a parsed response or a
 * VolleyError as the cause of its ExecutionException. execute only submits call, so the caller
 * decides where to block on the Future.
 */
package market;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.galratix.app.store.api.newdmm.MarketAuthApi$Parameter;
import com.galratix.app.store.api.newdmm.MarketAuthApi$Response;
import com.google.gson.Gson;

import http.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * The market-auth API call: the parameter as a JSON body with the user's access token. The future
 * gives the parsed answer, or fails with a NoConnectionError when no answer came and a ServerError
 * (with the status) when the server answered other than 200.
 */
public final class MarketAuthRequest {
    public static final String URL = "https://api.market.store.example/v1/market/auth";

    private final String accessToken;
    private final MarketAuthApi$Parameter parameter;

    public MarketAuthRequest(String accessToken, MarketAuthApi$Parameter parameter) {
        this.accessToken = accessToken;
        this.parameter = parameter;
    }

    /**
     * The Future is raw. Its get yields a MarketAuthApi$Response, and any exception thrown by call
     * arrives wrapped in an ExecutionException.
     */
    public Future execute(ExecutorService executor) {
        return executor.submit(this::call);
    }

    private MarketAuthApi$Response call() throws IOException, VolleyError {
        int status;
        byte[] body;
        // Every I/O failure in this block becomes a NoConnectionError: connect, body write, status
        // read or body read. So a server that answered but whose body could not be read is still
        // reported as no connection.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(URL).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Authorization", "Bearer " + accessToken);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new Gson().toJson(parameter).getBytes(StandardCharsets.UTF_8));
            }
            status = connection.getResponseCode();
            // From 400 up the body is on the error stream, below that on the input stream. For
            // example, a 401 reads getErrorStream, and that body then travels inside the
            // ServerError.
            body = readAll(status < 400 ? connection.getInputStream() : connection.getErrorStream());
        } catch (IOException e) {
            throw new NoConnectionError(e);
        }
        // Any status other than 200 is a ServerError carrying the status and the body, and that
        // includes 201 and 204.
        if (status != HttpURLConnection.HTTP_OK) {
            throw new ServerError(new NetworkResponse(status, body, false, 0, new ArrayList<>()));
        }
        MarketAuthApi$Response response = new MarketAuthApi$Response();
        response.parse(new ResponseBody(body));
        return response;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // getErrorStream can return null when there is no body; an empty array is returned then.
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream; the loop also stops on a 0-byte read.
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
        }
        return bytes.toByteArray();
    }
}
