package ads.banner;

/** Asks the EULA server for the EULA's body and footer (EulaTask). */
public class EulaFetchRequest extends ProtocolRequest {
}
