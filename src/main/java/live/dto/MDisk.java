package live.dto;

public class MDisk {
	private String virtAddr;
	private String storageType;
	private String startNum;
	private String amt;
	private String volumeID;
	private String mode;
	private boolean PW;
	private String ReadPW;
	private String WritePW;
	private String MultiPW;
	private String blockOrCylinder;
	
	/**
	 * The setters run in a different order from the parameters: storageType goes to
	 * setAllocationType, startNum to setStartLoc and amt to setSize.
	 */
	public MDisk(String virtAddr, String storageType, String startNum, String amt, String volumeID, String mode, boolean PW, String ReadPW, String WritePW, String MultiPW, String BlockOrCylinder) {
		setVirtAddr(virtAddr);
		setStartLoc(startNum);
		setSize(amt);
		setVolumeID(volumeID);
		setMode(mode);
		setAllocationType(storageType);
		setHasPW(PW);
		setReadPW(ReadPW);
		setWritePW(WritePW);
		setMultiPW(MultiPW);
		setBlOrCyl(BlockOrCylinder);
	}
	
	/**
	 * Defaults for a new disk: allocation type "AUTOG", no password, each password a single space,
	 * and size counted in "CYLINDERS".
	 */
	public MDisk() {
		setVirtAddr(null);
		setStartLoc(null);
		setSize(null);
		setVolumeID(null);
		setMode(null);
		setAllocationType("AUTOG");
		setHasPW(false);
		// A single space, not an empty string.
		setReadPW(" ");
		setWritePW(" ");
		setMultiPW(" ");
		setBlOrCyl("CYLINDERS");
	}
	
	public void setVirtAddr(String virtAddr) {
		this.virtAddr = virtAddr;
	}
	
	/**
	 * Getter and setter names differ: getVirtualAddr pairs with setVirtAddr.
	 */
	public String getVirtualAddr() {
		return this.virtAddr;
	}
	
	public void setAllocationType(String storageType) {
		this.storageType = storageType;
	}
	
	public String getAllocationType() {
		return this.storageType;
	}
	
	public void setStartLoc(String startNum) {
		this.startNum = startNum;
	}
	
	public String getStartLoc() {
		return this.startNum;
	}
	
	public void setVolumeID(String volumeID) {
		this.volumeID = volumeID;
	}
	
	public String getVolumeID() {
		return this.volumeID;
	}
	
	public void setMode(String mode) {
		this.mode = mode;
	}
	
	public String getMode() {
		return this.mode;
	}
	
	public void setReadPW(String ReadPW) {
		this.ReadPW = ReadPW;
	}
	
	public String getReadPW() {
		return this.ReadPW;
	}
	
	public void setWritePW(String WritePW) {
		this.WritePW = WritePW;
	}
	
	public String getWritePW() {
		return this.WritePW;
	}
	
	public void setMultiPW(String MultiPW) {
		this.MultiPW = MultiPW;
	}
	
	public String getMultiPW() {
		return this.MultiPW;
	}
	
	public void setHasPW(boolean pW) {
		this.PW = pW;
	}
	
	public boolean hasPW() {
		return this.PW;
	}
	
	public void setSize(String amt) {
		this.amt = amt;
	}
	
	public String getSize() {
		return this.amt;
	}
	
	public void setBlOrCyl(String BlockOrCylinder) {
		this.blockOrCylinder = BlockOrCylinder;
	}
	
	public String getBlOrCyl() {
		return this.blockOrCylinder;
	}

}
