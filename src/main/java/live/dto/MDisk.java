/*
 * Carries the settings of one minidisk as a mutable bean whose getters and setters store and
 * return each value as given, with no checks or conversion. The full constructor passes every
 * argument through its setter, while the no-argument one leaves address, start location, size,
 * volume and mode null and fills fixed defaults for the rest.
 */
package live.dto;

public class MDisk {
	private String virtAddr;
	private String allocationType;
	private String startLoc;
	private String size;
	private String volumeID;
	private String mode;
	private boolean hasPW;
	private String ReadPW;
	private String WritePW;
	private String MultiPW;
	private String blockOrCylinder;
	
	/**
	 * The setters run in a different order from the parameters.
	 */
	public MDisk(String virtAddr, String allocationType, String startLoc, String size, String volumeID, String mode, boolean hasPW, String ReadPW, String WritePW, String MultiPW, String BlockOrCylinder) {
		// Each setter assigns only its own field, so the order of these calls does not change the
		// result.
		setVirtAddr(virtAddr);
		setStartLoc(startLoc);
		setSize(size);
		setVolumeID(volumeID);
		setMode(mode);
		setAllocationType(allocationType);
		setHasPW(hasPW);
		setReadPW(ReadPW);
		setWritePW(WritePW);
		setMultiPW(MultiPW);
		setBlOrCyl(BlockOrCylinder);
	}
	
	/**
	 * The password flag starts false and each password starts as a single space, not null, so a
	 * reader gets a non-null string until real passwords are set.
	 */
	public MDisk() {
		setVirtAddr(null);
		setStartLoc(null);
		setSize(null);
		setVolumeID(null);
		setMode(null);
		// Allocation type and unit get fixed string defaults here, while the location fields stay
		// null until a caller sets them.
		setAllocationType("AUTOG");
		setHasPW(false);
		setReadPW(" ");
		setWritePW(" ");
		setMultiPW(" ");
		setBlOrCyl("CYLINDERS");
	}
	
	public void setVirtAddr(String virtAddr) {
		this.virtAddr = virtAddr;
	}
	
	public String getVirtualAddr() {
		return this.virtAddr;
	}
	
	public void setAllocationType(String allocationType) {
		this.allocationType = allocationType;
	}
	
	public String getAllocationType() {
		return this.allocationType;
	}
	
	public void setStartLoc(String startLoc) {
		this.startLoc = startLoc;
	}
	
	public String getStartLoc() {
		return this.startLoc;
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
	
	public void setHasPW(boolean hasPW) {
		this.hasPW = hasPW;
	}
	
	public boolean hasPW() {
		return this.hasPW;
	}
	
	public void setSize(String size) {
		this.size = size;
	}
	
	public String getSize() {
		return this.size;
	}
	
	/**
	 * Stores the block-or-cylinder unit string as given; the no-argument constructor sets it to
	 * CYLINDERS.
	 */
	public void setBlOrCyl(String BlockOrCylinder) {
		this.blockOrCylinder = BlockOrCylinder;
	}
	
	public String getBlOrCyl() {
		return this.blockOrCylinder;
	}

}
