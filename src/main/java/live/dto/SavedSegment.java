/*
 * Holds a segment's name and its page bounds in server form, plus int bounds that callers set
 * separately, and rebuilds the range string from the server form.
 */
package live.dto;

/**
 * A saved (shared memory) segment. The start and end pages are kept as the server gave them, in
 * hex without prefix; the int pages are set separately by whoever needs to compare them.
 */
public class SavedSegment {

	private String name;
	private String startPage;
	private String endPage;
	/**
	 * Stays zero until setIntStartPage is called, because the constructor never parses startPage.
	 */
	private int intStartPage;
	private int intEndPage;

	public SavedSegment(String name, String startPage, String endPage) {
		this.name = name;
		this.startPage = startPage;
		this.endPage = endPage;
	}

	public String getName() {
		return name;
	}

	public String getStartPage() {
		return startPage;
	}

	public String getEndPage() {
		return endPage;
	}

	public void setIntStartPage(int intStartPage) {
		this.intStartPage = intStartPage;
	}

	public int getIntStartPage() {
		return intStartPage;
	}

	public void setIntEndPage(int intEndPage) {
		this.intEndPage = intEndPage;
	}

	/**
	 * @return the range as "start-end", the form sharedStorageFindPageRange returns and
	 *         sharedStorageCreate takes.
	 */
	public String getPageRange() {
		// Built from the stored strings, not the int fields, so the text is exactly what came in.
		// For start 8000 and end 84FF the result is 8000-84FF.
		return startPage + "-" + endPage;
	}
}
