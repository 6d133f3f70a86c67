package ads.banner;

/** Attribute resource ids (none defined). */
public final class AttrRes {
}
