package ads.banner;

/** An answer of the EULA server, read from its JSON by JsonParser (ProtocolClient). */
public abstract class ProtocolResponse extends JsonModel {
}
