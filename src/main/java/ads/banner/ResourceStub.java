package ads.banner;

/**
 * 定義を持たないリソースクラス。
 */
public final class ResourceStub {
}
