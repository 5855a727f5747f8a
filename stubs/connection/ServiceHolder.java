package connection;

import app.survey.ErrorEvent;

/**
 * A pending Play Services service request (Play Services' GmsClient connection step) and who hears its result.
 */
public class ServiceHolder {
    public interface ResultListener {
        void onResult(ErrorEvent result);
    }

    public final ResultListener listener;

    public ServiceHolder(ResultListener listener) {
        this.listener = listener;
    }
}
