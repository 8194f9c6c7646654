/*
 * Declares a flat set of checked exceptions for SMAPI operations, nested as static classes inside
 * one holder class, so callers refer to them as exceptions.ClassName. Every nested class extends
 * SMAPIException directly and has a single constructor that passes its message to the superclass,
 * so the classes differ only by type. A caller that catches SMAPIException handles all of them. A
 * caller that needs to react to one condition must catch that subclass before the general one, or
 * the general catch block takes it first.
 */
package live.smapi;

/**
 * Holds no fields or methods of its own and serves only as an enclosing namespace; because every
 * nested class is static, none of them needs an instance of this class to be created.
 */
public class exceptions {


/**
 * Common base for the whole set: extending Exception rather than RuntimeException makes every
 * subclass checked, so any method that throws one must declare it in its throws clause or catch
 * it.
 */
public static class SMAPIException extends Exception {

	/**
	 * The message is the only state; Exception stores it and getMessage returns it. No cause is
	 * taken here, so a lower-level exception that should be wrapped has to be attached afterwards
	 * with initCause.
	 */
	public SMAPIException(String msg) {
	    super(msg);
	    }

	}

	/**
	 * Like every class below, this adds no fields or behaviour, so the type alone carries the
	 * meaning; code that throws it must pick the subclass that matches the condition, because
	 * handlers choose by type, not by message text.
	 */
	public static class AccessAlreadyGrantedException extends SMAPIException {

		public AccessAlreadyGrantedException(String msg) {
		    super(msg);
		    }

	}



	/**
	 * Named without the Exception suffix, as are DASDofflineOrNotDASD and VSwitchVLANNotFound, yet
	 * it is still a checked SMAPIException and must be declared or caught like the rest.
	 */
	public static class AuthFileEntryDoesNotExist extends SMAPIException {

		public AuthFileEntryDoesNotExist(String msg) {
		    super(msg);
		    }

	}



	public static class AuthFileUpdateException extends SMAPIException {

		public AuthFileUpdateException(String msg) {
		    super(msg);
		    }

	}



	/**
	 * The DASD group, region and volume classes that follow are siblings, not a hierarchy: none
	 * extends another, so catching one of them never catches the others.
	 */
	public static class DASDGroupRegionVolumeAlreadyDefinedException extends SMAPIException {

		public DASDGroupRegionVolumeAlreadyDefinedException(String msg) {
		    super(msg);
		    }

	}



	public static class DASDGroupRegionVolumeNotDefinedException extends SMAPIException {

		public DASDGroupRegionVolumeNotDefinedException(String msg) {
		    super(msg);
		    }

	}



	public static class DASDRegionNameException extends SMAPIException {

		public DASDRegionNameException(String msg) {
		    super(msg);
		    }

	}



	public static class DASDofflineOrNotDASD extends SMAPIException {

		public DASDofflineOrNotDASD(String msg) {
		    super(msg);
		    }

	}



	/**
	 * The device classes are likewise independent of one another; a handler that wants every
	 * device condition must list each type or fall back to SMAPIException.
	 */
	public static class DeviceNotAVolumeException extends SMAPIException {

		public DeviceNotAVolumeException(String msg) {
		    super(msg);
		    }

	}



	public static class DeviceNotAvailableForAttachmentException extends SMAPIException {

		public DeviceNotAvailableForAttachmentException(String msg) {
		    super(msg);
		    }

	}



	public static class DeviceNotFoundException extends SMAPIException {

		public DeviceNotFoundException(String msg) {
		    super(msg);
		    }

	}



	public static class DeviceVaryOnlineFailedException extends SMAPIException {

		public DeviceVaryOnlineFailedException(String msg) {
		    super(msg);
		    }

	}



	public static class GuestCannotBeDeletedException extends SMAPIException {

		public GuestCannotBeDeletedException(String msg) {
		    super(msg);
		    }

	}



	/**
	 * The Image classes share only a name prefix; each extends SMAPIException directly, so no
	 * single image-level type exists to catch them as a group.
	 */
	public static class ImageAlreadyActiveException extends SMAPIException {

		public ImageAlreadyActiveException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageAlreadyDefinedException extends SMAPIException {

		public ImageAlreadyDefinedException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageDefNotFoundException extends SMAPIException {

		public ImageDefNotFoundException(String msg) {
		    super(msg);
		    }

	}



	/**
	 * Opposite states such as already connected and not connected are separate types, so a caller
	 * can tell the two outcomes apart without parsing the message.
	 */
	public static class ImageDeviceAlreadyConnectedException extends SMAPIException {

		public ImageDeviceAlreadyConnectedException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageDeviceDefinedException extends SMAPIException {

		public ImageDeviceDefinedException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageDeviceExistsException extends SMAPIException {

		public ImageDeviceExistsException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageDeviceNotConnectedException extends SMAPIException {

		public ImageDeviceNotConnectedException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageDeviceNotConnectedToSwitchException extends SMAPIException {

		public ImageDeviceNotConnectedToSwitchException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageDeviceNotDefinedException extends SMAPIException {

		public ImageDeviceNotDefinedException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageDeviceNotFoundException extends SMAPIException {

		public ImageDeviceNotFoundException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageDeviceTypeException extends SMAPIException {

		public ImageDeviceTypeException(String msg) {
		    super(msg);
		    }

	}



	/**
	 * The disk classes split defined, shared, in use and available states into distinct types; the
	 * message passed in is kept verbatim and has no effect on which catch block is chosen.
	 */
	public static class ImageDiskAlreadyDefinedException extends SMAPIException {

		public ImageDiskAlreadyDefinedException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageDiskAlreadySharedException extends SMAPIException {

		public ImageDiskAlreadySharedException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageDiskCantBeSharedException extends SMAPIException {

		public ImageDiskCantBeSharedException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageDiskInUseException extends SMAPIException {

		public ImageDiskInUseException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageDiskNotAvailableException extends SMAPIException {

		public ImageDiskNotAvailableException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageDiskNotDefinedException extends SMAPIException {

		public ImageDiskNotDefinedException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageDiskNotInUseException extends SMAPIException {

		public ImageDiskNotInUseException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageDiskPasswordException extends SMAPIException {

		public ImageDiskPasswordException(String msg) {
		    super(msg);
		    }

	}



	/**
	 * Locked and not locked are a matched pair of separate types, as are active and not active
	 * above, so each side of a state check throws its own class.
	 */
	public static class ImageLockedException extends SMAPIException {

		public ImageLockedException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageNotActiveException extends SMAPIException {

		public ImageNotActiveException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageNotAuthorizedException extends SMAPIException {

		public ImageNotAuthorizedException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageNotFoundException extends SMAPIException {

		public ImageNotFoundException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageNotLockedException extends SMAPIException {

		public ImageNotLockedException(String msg) {
		    super(msg);
		    }

	}



	public static class ImageSpaceNotAvailableException extends SMAPIException {

		public ImageSpaceNotAvailableException(String msg) {
		    super(msg);
		    }

	}



	/**
	 * The LAN classes separate already existing, missing, existing with other attributes and owner
	 * not active; all four are direct SMAPIException subclasses.
	 */
	public static class LANAlreadyExistsException extends SMAPIException {

		public LANAlreadyExistsException(String msg) {
		    super(msg);
		    }

	}



	public static class LANDoesNotExistException extends SMAPIException {

		public LANDoesNotExistException(String msg) {
		    super(msg);
		    }

	}



	public static class LANExistsButWithDifferentAttributesException extends SMAPIException {

		public LANExistsButWithDifferentAttributesException(String msg) {
		    super(msg);
		    }

	}



	public static class LANOwnerNotActiveException extends SMAPIException {

		public LANOwnerNotActiveException(String msg) {
		    super(msg);
		    }

	}



	public static class ListNotFoundException extends SMAPIException {

		public ListNotFoundException(String msg) {
		    super(msg);
		    }

	}



	/**
	 * NameListUpdateException and NamelistFileUpdateException differ in spelling and in one word,
	 * but they are distinct, unrelated types, so catching one never catches the other.
	 */
	public static class NameListUpdateException extends SMAPIException {

		public NameListUpdateException(String msg) {
		    super(msg);
		    }

	}



	public static class NamelistFileUpdateException extends SMAPIException {

		public NamelistFileUpdateException(String msg) {
		    super(msg);
		    }

	}



	public static class NoFreeModesException extends SMAPIException {

		public NoFreeModesException(String msg) {
		    super(msg);
		    }

	}



	public static class NoMoreAddressesException extends SMAPIException {

		public NoMoreAddressesException(String msg) {
		    super(msg);
		    }

	}



	public static class NoNameListFileException extends SMAPIException {

		public NoNameListFileException(String msg) {
		    super(msg);
		    }

	}



	public static class ObjectDirectoryOfflineException extends SMAPIException {

		public ObjectDirectoryOfflineException(String msg) {
		    super(msg);
		    }

	}



	/**
	 * Thrown with the caller's text only; no page numbers or other values are held as fields, so
	 * any detail must be put into the message itself.
	 */
	public static class PageRangeException extends SMAPIException {

		public PageRangeException(String msg) {
		    super(msg);
		    }

	}



	public static class ParmSyntaxErrException extends SMAPIException {

		public ParmSyntaxErrException(String msg) {
		    super(msg);
		    }

	}



	public static class PartnerImageNotFoundException extends SMAPIException {

		public PartnerImageNotFoundException(String msg) {
		    super(msg);
		    }

	}



	public static class PasswordExpiredException extends SMAPIException {

		public PasswordExpiredException(String msg) {
		    super(msg);
		    }

	}



	/**
	 * PolicyAccountException is not the parent of the TooLong and TooShort classes after it, and
	 * the same holds for the PolicyImage and PolicyPassword groups: all extend SMAPIException
	 * directly, so catching the general policy type alone misses the length cases.
	 */
	public static class PolicyAccountException extends SMAPIException {

		public PolicyAccountException(String msg) {
		    super(msg);
		    }

	}



	public static class PolicyAccountNumberTooLongException extends SMAPIException {

		public PolicyAccountNumberTooLongException(String msg) {
		    super(msg);
		    }

	}



	public static class PolicyAccountNumberTooShortException extends SMAPIException {

		public PolicyAccountNumberTooShortException(String msg) {
		    super(msg);
		    }

	}



	public static class PolicyImageException extends SMAPIException {

		public PolicyImageException(String msg) {
		    super(msg);
		    }

	}



	public static class PolicyImageNameTooLongException extends SMAPIException {

		public PolicyImageNameTooLongException(String msg) {
		    super(msg);
		    }

	}



	public static class PolicyImageNameTooShortException extends SMAPIException {

		public PolicyImageNameTooShortException(String msg) {
		    super(msg);
		    }

	}



	public static class PolicyPasswordException extends SMAPIException {

		public PolicyPasswordException(String msg) {
		    super(msg);
		    }

	}



	public static class PolicyPasswordTooLongException extends SMAPIException {

		public PolicyPasswordTooLongException(String msg) {
		    super(msg);
		    }

	}



	public static class PolicyPasswordTooShortException extends SMAPIException {

		public PolicyPasswordTooShortException(String msg) {
		    super(msg);
		    }

	}



	/**
	 * The prototype classes cover already existing, definition and not found as three unrelated
	 * types under SMAPIException.
	 */
	public static class PrototypeAlreadyExistsException extends SMAPIException {

		public PrototypeAlreadyExistsException(String msg) {
		    super(msg);
		    }

	}



	public static class PrototypeDefinitionException extends SMAPIException {

		public PrototypeDefinitionException(String msg) {
		    super(msg);
		    }

	}



	public static class PrototypeNotFoundException extends SMAPIException {

		public PrototypeNotFoundException(String msg) {
		    super(msg);
		    }

	}



	public static class RequestNotAuthorizedException extends SMAPIException {

		public RequestNotAuthorizedException(String msg) {
		    super(msg);
		    }

	}



	/**
	 * Checked like the others; the name is used as it stands, and the class carries nothing beyond
	 * its message.
	 */
	public static class SSSSENDFailedException extends SMAPIException {

		public SSSSENDFailedException(String msg) {
		    super(msg);
		    }

	}



	public static class SaveSegmentException extends SMAPIException {

		public SaveSegmentException(String msg) {
		    super(msg);
		    }

	}



	public static class SegmentFileAlreadyExistsException extends SMAPIException {

		public SegmentFileAlreadyExistsException(String msg) {
		    super(msg);
		    }

	}



	public static class SegmentNotFoundException extends SMAPIException {

		public SegmentNotFoundException(String msg) {
		    super(msg);
		    }

	}



	/**
	 * The activation and deactivation variants are separate types, so a handler written for one
	 * does not receive the other.
	 */
	public static class SomeImagesNotActivatedException extends SMAPIException {

		public SomeImagesNotActivatedException(String msg) {
		    super(msg);
		    }

	}
	
	
	public static class SomeImagesNotDeactivatedException extends SMAPIException {

		public SomeImagesNotDeactivatedException(String msg) {
		    super(msg);
		    }

	}



	public static class StorageSpaceException extends SMAPIException {

		public StorageSpaceException(String msg) {
		    super(msg);
		    }

	}



	/**
	 * The VSwitch classes follow the same already exists and does not exist pairing used for LANs,
	 * again as independent subclasses.
	 */
	public static class VSwitchAlreadyExistsException extends SMAPIException {

		public VSwitchAlreadyExistsException(String msg) {
		    super(msg);
		    }

	}



	public static class VSwitchDoesNotExistException extends SMAPIException {

		public VSwitchDoesNotExistException(String msg) {
		    super(msg);
		    }

	}



	public static class VSwitchVLANNotFound extends SMAPIException {

		public VSwitchVLANNotFound(String msg) {
		    super(msg);
		    }

	}



	/**
	 * The volume label pair ends the set; like every class here, it can be thrown anywhere a
	 * method declares SMAPIException.
	 */
	public static class VolumeLabelInUseException extends SMAPIException {

		public VolumeLabelInUseException(String msg) {
		    super(msg);
		    }

	}



	public static class VolumeLabelNotFoundException extends SMAPIException {

		public VolumeLabelNotFoundException(String msg) {
		    super(msg);
		    }

	}

}
