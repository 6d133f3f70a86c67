package ads.banner;

/** The device's build details that SdkUtils gathers. */
public class BuildDetails {
	private String brand;
	private String device;
	private String manufacturer;
	private String model;
	private String osVersion;
	private int sdkVersion;
	private String os;
	private String simOperator;

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setSdkVersion(int sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setSimOperator(String simOperator) {
		this.simOperator = simOperator;
	}
}
