/*
 * Fetches or reports EULA state through ProtocolClient on a background thread and stores any
 * returned content as body and footer HTML files plus saved state. With no arguments runTask
 * fetches, then applyResult saves the content and calls broadcastEula with the two file names, or
 * with nulls when no response came. With an acceptance argument it posts it to the status endpoint
 * and saves any content in the reply. The static lock is held while applyResult writes and
 * broadcasts.
 */
package ads.banner;

import android.content.Context;
import android.os.AsyncTask;

public class EulaTask extends AsyncTask {
    public static final Object lock = new Object();
    private Context context;
    private EulaFileStore cache;

    public EulaTask(Context context) {
        this.context = context;
        cache = new EulaFileStore(context);
    }

    /**
     * Only params[0] is reported; further acceptances are ignored, and the result is always true.
     */
    protected Boolean runTask(EulaAcceptance... params) {
        if (params.length == 0) {
            EulaResponse response = fetchEula();
            applyResult(response);
        } else {
            reportStatus(params[0]);
        }
        return true;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runTask((EulaAcceptance[]) params);
    }

    protected EulaResponse fetchEula() {
        EulaFetchRequest request = buildEulaRequest();
       return requestEula(request);
    }

    protected void reportStatus(EulaAcceptance params) {
        EulaStatusRequest request = new EulaStatusRequest();
        request.setApplicationDetails(SdkUtils.getApplicationDetails(context));
        request.setAcceptance(params);
        try {
            EulaResponse response = ProtocolClient.request(context, "https://eula.service.example/ProtocolGW/protocol/eulastatus", request, null, EulaResponse.class);
            if (response != null) {
                saveEula(response.getContent());
            }
        } catch (RequestException e) {
        }
    }
    
    protected boolean applyResult(EulaResponse result) {
        
        // A null result, from a request exception or an empty response, still reaches
        // broadcastEula, with null file names instead of nothing.
        if (result == null) {
        	cache.broadcastEula(null, null);
        } else {
            synchronized (lock) {
                saveEula(result.getContent());
                cache.broadcastEula("new_eula_body.html", "new_eula_footer.html");
            }
        }
    	
        return true;
    }

    private EulaResponse requestEula(EulaFetchRequest request) {
        EulaResponse response = null;

        try {
            response = ProtocolClient.request(context, "https://eula.service.example/ProtocolGW/protocol/eula", request, null, EulaResponse.class);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Null content writes nothing; otherwise the footer, then the body, then the state are saved.
     */
    private void saveEula(EulaContent content) {
        if (content != null) {
            cache.writeHtml(content.getFooter(), "new_eula_footer.html");
            cache.writeHtml(content.getBody(), "new_eula_body.html");
            cache.saveEulaState(content);
        }
    }
    
    private EulaFetchRequest buildEulaRequest() {
        EulaFetchRequest request = new EulaFetchRequest();
        request.setApplicationDetails(SdkUtils.getApplicationDetails(context));
        return request;
    }
}
