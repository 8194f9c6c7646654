/*
 * Client for the SMAPI server, reached over TCP. Each public method formats one request, sends it
 * on a fresh socket, splits the reply into a return code, a reason code and data tokens, and turns
 * unexpected code pairs into typed exceptions. Requests go through connectRequest, which splits a
 * parameter string on whitespace and NUL-terminates each field, or through connectRequestRAW,
 * which writes a prebuilt block unchanged; both pass the reply text to parseServerStream.
 * errorCheck returns only on success, or after asynchronousCall has waited out an asynchronous
 * operation. Host, port and credentials are the only shared state, so calls need no particular
 * order.
 */
package live.smapi;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.StringTokenizer;

import live.smapi.exceptions.*;
import live.dto.NameList;
import live.dto.Network;

/**
 * Instances keep no connection open between calls. Every request opens its own socket to hostName
 * and port and sends the stored user name and password again, so one instance can issue any
 * sequence of the methods below.
 */
public class SMAPI_Interface {

    /**
     * Each constant below is written verbatim, as bytes followed by a NUL, as the first field of a
     * request, and the server picks the operation by this text. Many operations come in pairs
     * whose methods below differ only in which of two such names is sent and in the text of their
     * error description.
     */
    private static final String NAMELIST_QUERY = "DMSCSNLQ";
    private static final String AUTH_LIST_ADD = "DMSCSXLA";
    private static final String AUTH_LIST_QUERY = "DMSCSXLQ";
    private static final String AUTH_LIST_REM = "DMSCSXLR";
    private static final String IMAGE_ACTIV = "DMSCSIAC";
    private static final String IMAGE_CREATE_DM = "DVHCSICR";
    private static final String IMAGE_DEACT = "DMSCSIDA";
    private static final String IMAGE_DELETE_DM = "DVHCSIDE";
    private static final String IMAGE_DEDICATE = "DMSCSVCR";
    private static final String IMAGE_DEDIC_DM = "DVHCSVCR";
    private static final String IMAGE_DEV_RESE = "DMSCSIDR";
    private static final String IMAGE_UNDED = "DMSCSVDE";
    private static final String IMAGE_UNDED_DM = "DMHSSVDE";
    private static final String IMAGE_DISK_CP = "DMSCSDCO";
    private static final String IMAGE_DISK_CP_DM = "DVHCSDCO";
    private static final String IMAGE_DISK_CREAT = "DMSCSDCR";
    private static final String IMAGE_DISK_CREAT_DM = "DVHCSDCR";
    private static final String IMAGE_DISK_DEL = "DMSCSDDE";
    private static final String IMAGE_DISK_DEL_DM = "DVHCSDDE";
    private static final String IMAGE_DISK_SH = "DMSCSDLC";
    private static final String IMAGE_DISK_SH_DM = "DVHCSDLC";
    private static final String IMAGE_DISK_UNSH = "DMSCSDLD";
    private static final String IMAGE_DISK_UNSH_DM = "DVHCSDLD";
    private static final String IMAGE_LOCK_DM = "DVHCSILK";
    private static final String IMAGE_NAME_QU_DM = "DVHCSINQ";
    private static final String IMAGE_PSWD_SET_DM = "DVHCSIPS";
    private static final String IMAGE_QUERY_DM = "DVHCSIQR";
    private static final String IMAGE_RECY = "DMSCSIRC";
    private static final String IMAGE_REPLACE_DM = "DVHCSIRP";
    private static final String IMAGE_STAT_QUER = "DMSCSISQ";
    private static final String IMAGE_UNLCK_DM = "DVHCSIUL";
    private static final String IMAGE_VOL_ADD = "DMSCSIVA";
    private static final String IMAGE_VOL_DEL = "DMSCSIVD";
    private static final String IMAGE_VOL_DEF_DM = "DVHCSISD";
    private static final String IMAGE_VOL_QUE_DM = "DVHCSIVQ";
    private static final String IMAGE_VOL_REM_DM = "DVHCSISR";
    private static final String NAME_LIST_ADD = "DMSCSNLA";
    private static final String NAME_LIST_DES = "DMSCSNLD";
    private static final String NAME_LIST_REM = "DMSCSNLR";
    private static final String PROTO_CREA_DM = "DVHCSPCR";
    private static final String PROTO_DEL_DM = "DVHCSPDE";
    private static final String PROTO_NM_QU_DM = "DVHCSPNQ";
    private static final String PROTO_QUE_DM = "DVHCSPQR";
    private static final String PROTO_REPL_DM = "DVHCSPRP";
    private static final String SS_ACC_ADD_DM = "DVHCSSAA";
    private static final String SS_ACC_QUE_DM = "DVHCSSAQ";
    private static final String SS_ACC_REM_DM = "DVHCSSAR";
    private static final String SS_CREATE = "DMSCSSSC";
    private static final String SS_DELETE = "DMSCSSSD";
    private static final String SS_QUERY = "DMSCSSSQ";
    private static final String SS_REPLACE = "DMSCSSSR";
    private static final String STAT_CHANG_ACT_DM = "DVHCSVCA";
    private static final String STAT_CHANG_DEA_DM = "DVHCSUCD";
    private static final String STAT_CHANG_IMM_DM = "DVHCSUCM";
    private static final String VIRT_NET_AD_CR = "DMSCSACR";
    private static final String VIRT_NET_AD_CR_DM = "DVHCSACR";
    private static final String VIRT_NET_AD_DE = "DMSCSADE";
    private static final String VIRT_NET_AD_DE_DM = "DVHCSADE";
    private static final String VIRT_NET_CON_CR = "DMSCSCCR";
    private static final String VIRT_NET_CON_CR_DM = "DVHCSCCR";
    private static final String VIRT_NET_CON_DE = "DMSCSCDE";
    private static final String VIRT_NET_CON_DE_DM = "DVHCSCDE";
    private static final String VIRT_NET_LAN_CON = "DMSCSLCN";
    private static final String VIRT_NET_LAN_CON_DM = "DVHCSLCN";
    private static final String VIRT_NET_LAN_DS = "DMSCSLDC";
    private static final String VIRT_NET_LAN_DS_DM = "DVHCSLDC";
    private static final String VIRT_NET_LAN_QU = "DMSCSLQU";
    private static final String VIRT_NET_VSW_CON = "DMSCSVSC";
    private static final String VIRT_NET_VSW_CON_DM = "DVHCSVSC";
    private static final String VIRT_NET_VSW_DS = "DMSCSVSD";
    private static final String VIRT_NET_VSW_DS_DM = "DVHCSVSD";
    private static final String VIRT_NET_VSW_QUE = "DMSCSVSQ";
    private static final String VIRT_NET_VSW_SET = "DMSCSVSS";
    private static final String QUERY_ASYNC_OP = "DVHCSQAO";
    private static final String NULL_CALL = "SSSTRY";
    private static final String VIRT_NET_VSW_MAKE = "SSSVMAKE";
    private static final String ACTIVE_IMAGE_QUERY = "SSSQACTV";
    private static final String NAME_LIST_Q_ALL = "SSSNAMEL";
    private static final String QUERY_VIRTUAL = "SSSQVIRT";
    private static final String LOW_FREE_ADDR = "SSSFNDAD";
    private static final String FIND_STORAGE = "SSSFNDST";
    private static final String QUER_NIC_ADDR = "SSSQNTAD";
    private static final String QUER_NET_MEMBERS = "SSSQNTME";
    /**
     * Holds the same text as VIRT_NET_VSW_MAKE, so both names select the same server operation;
     * virtualSwitchCreate sends VIRT_NET_VSW_MAKE.
     */
    private static final String VIRT_SWIT_CREATE = "SSSVMAKE";
    private static final String VSW_DEL = "SSSVDEL";
    private static final String VSW_DET = "SSSVDET";

    /**
     * Field terminator. It is written after the function name, the user name, the password and
     * every parameter field, and parseServerStream uses it as the end marker of each returned
     * argument.
     */
    private static final byte B_NULL = 0;
    /**
     * Written twice to end every request. prototypeCreate and imageReplace also use it to end each
     * line inside a raw parameter block.
     */
    private static final byte B_LINETERM = 1;
    /**
     * Sent as the whole content of a parameter field wherever the caller supplied the placeholder
     * "&". parseServerStream also uses it as the separator after the return code and after the
     * reason code.
     */
    private static final byte B_SPACE = 32;

    /**
     * Status values returned by nameListAdd for reason codes 0, 12 and 36 with a zero return code.
     * nameListRemove returns the same three values for its reason codes 0, 16 and 32.
     */
    public static final int NL_GUESTADDED = 0;
    public static final int NL_LISTMADE_GUESTADDED = 1;
    public static final int NL_LISTMADE_GUESTTHERE = 2;

    /**
     * Fixed by the constructor. userName and password are sent with every request, and userName is
     * also the only parameter of imageNameQuery.
     */
    private String hostName;
    private int port;
    private String userName;
    private String password;

    /**
     * Only stores the values; no connection is tried here. An unreachable host or rejected
     * credentials therefore surface as a SMAPIException from the first request.
     */
    public SMAPI_Interface(String hostName, int port, String userName, String password) {
        this.hostName = hostName;
        this.port = port;
        this.userName = userName;
        this.password = password;
    }
    
    /**
     * A normal return means the server answered 0/0, or answered rc 592 and the asynchronous
     * operation then completed. Any other pair throws the exception errorCheck chooses.
     */
    public void nullRequest() throws SMAPIException {
        // A null parms makes connectRequest skip the parameter section. The request is then just
        // the function name, the user name and the password, followed by the two end bytes.
        LinkedList tokens = connectRequest(NULL_CALL, null);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("SMAPI Null", rc, rs);
    }

    /**
     * Unlike most methods, errorCheck runs here only when rc is non-zero. A reply with rc 0 and
     * any reason code returns its data tokens instead of throwing.
     */
    public LinkedList nameListQuery(String listName) throws SMAPIException {
        LinkedList tokens = connectRequest(NAMELIST_QUERY, listName);

        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());
        if (rc != 0) {
            errorCheck("Name list query", rc, rs);
        }

        // With the two codes removed, the list holds only the data tokens, in the order the server
        // sent them, one per returned argument.
        return tokens;
    }

    /**
     * The two names are joined with a space and split again by connectRequest, so each becomes its
     * own field. A name containing whitespace would be sent as several fields and shift the ones
     * after it.
     */
    public int nameListAdd(String listName, String nameToAdd) throws SMAPIException {
        LinkedList tokens = connectRequest(NAME_LIST_ADD, listName + " " + nameToAdd);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        // With rc 0, reason codes 0, 12 and 36 become status values before errorCheck, which would
        // throw for 12 and 36. For example, rc 0 with rs 12 returns NL_LISTMADE_GUESTADDED, which
        // is 1.
        if (rc == 0 && rs == 0) {
            return NL_GUESTADDED;
        } else if (rc == 0 && rs == 12) {
            return NL_LISTMADE_GUESTADDED;
        } else if (rc == 0 && rs == 36) {
            return NL_LISTMADE_GUESTTHERE;
        }

        // errorCheck throws for every remaining pair except rc 592, where it waits for the
        // asynchronous operation and returns. Only that path reaches the -1 below.
        errorCheck("Namelist Add", rc, rs);
        return -1;
    }

    /**
     * There is no status mapping here, so rc 0 with a non-zero reason code still ends in an
     * exception from errorCheck.
     */
    public void nameListDestroy(String listName) throws SMAPIException {
        LinkedList tokens = connectRequest(NAME_LIST_DES, listName);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Namelist Destroy", rc, rs);
    }

    /**
     * Removes a single name from a namelist.
     *
     * @param strListName Name of the list to remove the name from.
     * @param strNameToRemove Name to remove from the list.
     * @return Error code.
     */
    public int nameListRemove(String strListName, String strNameToRemove)
            throws SMAPIException {
        // Same two-field layout as nameListAdd: the list name first, then the name to remove.
        LinkedList tokens = connectRequest(NAME_LIST_REM, strListName + " " + strNameToRemove);

        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        // With rc 0, reason codes 0, 16 and 32 map to 0, 1 and 2 before errorCheck can reject
        // them. For instance, rs 32 yields NL_LISTMADE_GUESTTHERE, which is 2.
        if (rc == 0 && rs == 0) {
            return NL_GUESTADDED;
        } else if (rc == 0 && rs == 16) {
            return NL_LISTMADE_GUESTADDED;
        } else if (rc == 0 && rs == 32) {
            return NL_LISTMADE_GUESTTHERE;
        }

        // As in nameListAdd, errorCheck returns here only after a completed rc 592 operation, and
        // the method then returns -1.
        errorCheck("Namelist remove", rc, rs);
        return -1;
    }

    /**
     * Issued after a SMAPI call so that all operations requested will run until
     * complete and will not return to header with an asynchronous flag when
     * calling again.
     *
     * @param asyncOperationID ID of asynchronous operation.  The operation will be completed by the time this call returns.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    private void asynchronousCall(String asyncOperationID) throws SMAPIException {
        // Polls the server for the operation whose ID arrived as the reason code of an rc 592
        // reply. It returns only once the server reports completion.
        LinkedList tokens;
        int rc, rs;
        // Counts the waits already taken. Each wait lasts 5000 ms and the check allows 144 of
        // them, so the 145th "still running" reply throws after 144 × 5 s = 720 s, or 12 minutes,
        // plus request time.
        int timer = 0;

        while (true) {
            // The poll carries two fields, the literal word JUNK followed by the operation ID.
            // connectRequest splits them apart again from this string.
            tokens = connectRequest(QUERY_ASYNC_OP, "JUNK " + asyncOperationID);

            rc = Integer.parseInt((String) tokens.removeFirst());
            rs = Integer.parseInt((String) tokens.removeFirst());

            // Reason code 100 ends the wait, 108 reports failure with no detail, and 104 means
            // wait and poll again. Any other pair goes to errorCheck.
            if (rc == 0 && rs == 100) {
                break; // while (true) loop
            } else if (rc == 0 && rs == 108) {
                throw new SMAPIException("Async call failed."
                        + "  No further information is available.");
            } else if (rc == 0 && rs == 104) {
                // run timer out
                if (timer == 144) {
                    throw new SMAPIException("Async error:" + " "
                            + "Timed out waiting for asynchronous call to return.");
                }
                timer++;
                try {
                    // Sleeps on the calling thread, so the caller stays blocked for the whole
                    // wait. An interrupt is turned into a SMAPIException rather than passed on.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    throw new SMAPIException("Async error:" + " "
                            + "Thread Interrupted.");
                }
            } else {
                // For most pairs errorCheck throws and ends the loop. If it instead returns, after
                // waiting on a nested rc 592 operation, the loop goes on polling the original
                // operation ID.
                errorCheck("Asynchronous Operation Call:", rc, rs);
            }
        }

        return;
    }

    /**
     * Query a list of all prototype names, and all hex codes that reference
     * those names.
     *
     * @return LinkedList of <code>String</code>s.  Each <code>String</code> in
     * the users namelist.
     * @throws SMAPIException For the usual SMAPI errors
     */
    public LinkedList prototypeNameQuery()
            throws SMAPIException {
        // The literal "yo" is sent as the single parameter field. After errorCheck passes, the
        // data tokens are returned without further parsing.
        LinkedList tokens = connectRequest(PROTO_NM_QU_DM, "yo");
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Prototype name query", rc, rs);
        return tokens;
    }

    /**
     * Creates a prototype.
     *
     * @param name Name of the prototype
     * @param linesList <code>LinkedList</code> of <code>String</code>s which
     * represent the prototype lines.
     * @throws SMAPIException For the usual SMAPI errors
     */
    public void prototypeCreate(String name, LinkedList linesList) throws SMAPIException {
        // Builds the parameter block by hand because connectRequest would split lines on
        // whitespace: prototype name, NUL, each line followed by B_LINETERM, then a closing NUL.
        // For name P1 and lines "A B" and "C", the block is P1, NUL, "A B", 0x01, "C", 0x01, NUL,
        // with the space in "A B" kept.
        StringBuffer rawParms = new StringBuffer("");

        rawParms.append(name);
        rawParms.append((char) B_NULL);

        // Each element is cast to String, so a non-String element fails with ClassCastException
        // before anything is sent. An empty list yields just the name, NUL, NUL.
        ListIterator itr = linesList.listIterator();
        while (itr.hasNext()) {
            rawParms.append((String) itr.next());
            rawParms.append((char) B_LINETERM);
        }
        rawParms.append((char) B_NULL);

        // connectRequestRAW writes this block after the credentials without adding separators, so
        // the NULs placed above are the only field boundaries the server sees.
        LinkedList tokens = connectRequestRAW(PROTO_CREA_DM, rawParms.toString());
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Prototype create", rc, rs);
    }

    /**
     * Deletes a prototype
     *
     * @param prototypeName Name of the prototype to delete.
     * @throws SMAPIException For the usual SMAPI errors
     */
    public void prototypeDelete(String prototypeName) throws SMAPIException {
        // The prototype name is sent as one field. Whitespace inside it would split it into more
        // fields.
        LinkedList tokens = connectRequest(PROTO_DEL_DM, prototypeName);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Prototype delete", rc, rs);
    }

    /**
     * Query a prototype
     *
     * @return <code>LinkedList</code> containing the prototype.
     * @param prototypeName Name of the prototype to query
     * @throws SMAPIException For the usual SMAPI errors
     */
    public LinkedList prototypeQuery(String prototypeName) throws SMAPIException {
        // errorCheck must pass before anything is returned, so a failed query never hands back a
        // partial list.
        LinkedList tokens = connectRequest(PROTO_QUE_DM, prototypeName);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Prototype query", rc, rs);
        return tokens;
    }

    /**
     * Queries the name of the image associated with the userName.
     *
     * @return <code>LinkedList</code> containing the image name.
     *
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public LinkedList imageNameQuery() throws SMAPIException {
        // Sends the connection's own userName rather than a caller-supplied name, so the query
        // always concerns the account the requests are made under.
        LinkedList tokens = connectRequest(IMAGE_NAME_QU_DM, userName);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Image name query", rc, rs);
        return tokens;
    }

    /**
     * Creates a guest with the given name, using the given prototype.
     *
     * @param guestName Name of guest to make.
     * @param prototypeName Name of prototype to use.
     * @param password to use for the guest.
     * @throws SMAPIException For the usual SMAPI errors
     */
    public void imageCreate(String guestName, String prototypeName, String password)
            throws SMAPIException {
        // The trailing "&" becomes a fourth field holding a single space byte. connectRequest
        // makes that substitution for every token that is exactly "&".
        LinkedList tokens = connectRequest(IMAGE_CREATE_DM, guestName + " "
                + prototypeName + " " + password + " " + "&");
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Guest create", rc, rs);
    }

    /**
     * Replaces a guest's entry.
     *
     * @param imageName Name of the guest to make.
     * @param imageDefLines LinkedList of <code>String</code>s which contains
     * the directory entry for the guest.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void imageReplace(String imageName, LinkedList imageDefLines)
            throws SMAPIException {
        // Same block layout as prototypeCreate: image name, NUL, each directory line followed by
        // B_LINETERM, then a closing NUL. It is written raw so spaces inside lines are kept.
        StringBuffer rawParms = new StringBuffer("");

        rawParms.append(imageName);
        rawParms.append((char) B_NULL);

        ListIterator itr = imageDefLines.listIterator();
        while (itr.hasNext()) {
            rawParms.append((String) itr.next());
            rawParms.append((char) B_LINETERM);
        }
        rawParms.append((char) B_NULL);

        LinkedList tokens = connectRequestRAW(IMAGE_REPLACE_DM, rawParms.toString());

        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Image replace", rc, rs);
    }

    /**
     * Deletes the specified guest.
     *
     * @param guestName Name of the guest to delete.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void imageDelete(String guestName) throws SMAPIException {
        // A fixed second field "2" follows the guest name and reaches the server unchanged.
        LinkedList tokens = connectRequest(IMAGE_DELETE_DM, guestName + " "
                + "2");
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Image delete", rc, rs);
    }

    /**
     * Query an image.
     *
     * @param guestName Name of the guest to use.
     * @return <code>LinkedList</code> containing the directory entry lines for the image.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public LinkedList imageQuery(String guestName) throws SMAPIException {
        LinkedList tokens = connectRequest(IMAGE_QUERY_DM, guestName);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Image query", rc, rs);

        // Drop the last token of each line
        tokens.removeLast(); //blank line
        // The removal above needs at least one data token; with none, removeLast throws
        // NoSuchElementException. Tokens are then consumed from the front, so the reply list ends
        // up empty and only linesToReturn carries the result.
        LinkedList linesToReturn = new LinkedList();
        String curLine;
        StringBuffer newLine;
        StringTokenizer strTok;
        while (!tokens.isEmpty()) {
            curLine = (String) tokens.removeFirst();

            newLine = new StringBuffer("");
            strTok = new StringTokenizer(curLine);
            // countTokens counts only the words still unread, so stopping at one leaves each
            // line's last word behind. "A B C" becomes "A B " with a trailing space, a one-word
            // line becomes the empty string, and runs of spaces inside a line collapse to one.
            while (strTok.countTokens() > 1) {
                newLine.append(strTok.nextToken());
                newLine.append(" ");
            }

            linesToReturn.addLast(newLine.toString());
        }

        return linesToReturn;
    }

    /**
     * Sets guests password.
     *
     * @param guestName Name of the guest to set the password for.
     * @param password Password to set.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void imageSetPassword(String guestName, String password) throws SMAPIException {
        // Guest name and password go as two whitespace-split fields, so a password containing a
        // space would be sent as two fields.
        LinkedList tokens = connectRequest(IMAGE_PSWD_SET_DM, guestName + " " + password);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("ImageSetPassword", rc, rs);
    }

    /**
     * Locks the specified image.
     *
     * @param guestName Name of the guest to lock.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void imageLock(String guestName) throws SMAPIException {
        // One field, the guest name. There is no status mapping, so any pair other than 0/0 or a
        // completed asynchronous operation throws.
        LinkedList tokens = connectRequest(IMAGE_LOCK_DM, guestName);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Image lock", rc, rs);
    }

    /**
     * Unlocks the specified image.
     *
     * @param guestName Name of the guest to unlock.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void imageUnlock(String guestName) throws SMAPIException {
        // Mirrors imageLock with the other function name. A guest that is not locked comes back as
        // whatever exception errorCheck picks for the reply.
        LinkedList tokens = connectRequest(IMAGE_UNLCK_DM, guestName);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Image unlock", rc, rs);
    }

    /**
     * Activates the specified image.
     *
     * @param guestName Name of the guest to activate.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void imageActivate(String guestName) throws SMAPIException {
        // One field, the guest name. An already active guest reaches errorCheck and, for rc 200
        // with rs 8, throws ImageAlreadyActiveException.
        LinkedList tokens = connectRequest(IMAGE_ACTIV, guestName);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Image activate", rc, rs);
    }

    /**
     * Deactivates the specified image.
     *
     * @param guestName Name of the guest to deactivate.
     *
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void imageDeactivate(String guestName) throws SMAPIException {
        // The word IMMED is appended as a second field on every deactivate request; callers cannot
        // choose another value.
        LinkedList tokens = connectRequest(IMAGE_DEACT, guestName + " IMMED");
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Image deactivate", rc, rs);
    }

    /**
     * Returns list of virtual networks.
     *
     * @return <code>LinkedList</code> of <code>Network</code> objects
     *
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public LinkedList virtualLanQuery() throws SMAPIException {
        // Asks for every network with the single field ALL, then turns the data lines into Network
        // objects. A parse error in any entry throws, so callers get either the complete list or
        // an exception.
        LinkedList tokens = connectRequest(VIRT_NET_LAN_QU, "ALL");
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Virtual LAN query", rc, rs);

        LinkedList networks = parseNetworks(tokens);
        return networks;
    }

    /**
     * Helper function.  Parses linked list of strings into a linked list of <code>Network</code> objects.
     * 
     * @param tokens LinkedList of Strings to parse
     * @return LinkedList of <code>Network</code> objects.
     *
     * @throws SMAPIException For the usual SMAPI errors.
     */
    private LinkedList parseNetworks(LinkedList tokens) throws SMAPIException {
        // Consumes tokens as it goes. Each branch removes at least one element or throws, which
        // guarantees the loop ends. A LAN line takes two elements, a VSWITCH line takes five plus
        // up to three port lines, and any other line is dropped on its own.
        LinkedList networks = new LinkedList();

        while (tokens.size() != 0) {
            // startsWith is tested on the raw line, so a line with leading spaces matches neither
            // prefix and is discarded.
            if (((String) tokens.get(0)).startsWith("LAN")) {
                networks.add(parseGLan(tokens));
            } else if (((String) tokens.get(0)).startsWith("VSWITCH")) {
                networks.add(parseVSwitch(tokens));
            } else {
                // Prevent infinate loop if output not as expected
                tokens.removeFirst();
            }
        }

        return networks;
    }

    /**
     * Helper function.  Parses the first 2 lines of the output of a virtual lan query and
     * generates an appropriate <code>Network</code> object.
     * 
     * @param lines LinkedList of <code>String</code>s representing the return data from a
     * virtual lan query.  The first two lines should be the return for a single attach to
     * the requested virtual lan.
     * @return <code>Network</code> object represented by lines.
     *
     * @throws SMAPIException For the usual SMAPI errors.
     */
    private Network parseGLan(LinkedList lines) throws SMAPIException {
        // Removes exactly two lines from the front of the shared list, so parseNetworks carries on
        // with the line after them.
        if (lines.size() < 2) {
            throw new SMAPIException("Error parsing GLAN:"
                    + "  Not enough lines.");
        }

        String line1 = (String) lines.removeFirst();
        String line2 = (String) lines.removeFirst();

        StringTokenizer strTok = new StringTokenizer(line1);
        if (strTok.countTokens() < 9) {
            throw new SMAPIException("Error parsing GLAN:  "
                    + "Not enough tokens in line 1.");
        }

        String glanOwner, glanName, glanType, glanNumConnected, glanMaxCon, glanRestrict;

        strTok.nextToken(); // LAN
        glanOwner = strTok.nextToken();
        glanName = strTok.nextToken();
        strTok.nextToken(); // TYPE
        glanType = strTok.nextToken();
        strTok.nextToken(); // ATT
        glanNumConnected = strTok.nextToken();
        strTok.nextToken(); // MAX
        glanMaxCon = strTok.nextToken();

        strTok = new StringTokenizer(line2);

        if (strTok.countTokens() < 3) {
            throw new SMAPIException("Error parsing GLAN:  "
                    + "Not enough tokens in line 2.");
        }

        strTok.nextToken(); // CON
        glanRestrict = strTok.nextToken();
        strTok.nextToken(); // Description

        Network glan = new Network(glanName, Network.NETWORK_GLAN);
        glan.owner = glanOwner;

        glan.type = glanType;
        // Integer.parseInt throws the unchecked NumberFormatException, not SMAPIException, when
        // the count is not numeric.
        glan.numConnected = Integer.parseInt(glanNumConnected);
        // The word INFINITE is stored as -1, so a negative maxConnected stands for no limit.
        if (glanMaxCon.equals("INFINITE")) {
            glan.maxConnected = -1;
        } else {
            glan.maxConnected = Integer.parseInt(glanMaxCon);
        }
        // Only the exact word RESTRICTED sets restricted to true; any other word leaves it false.
        glan.restricted = glanRestrict.equals("RESTRICTED");

        return glan;
    }

    /**
     * Helper function.  Parses the first 5 lines of the output of a virtual lan query and
     * generates an appropriate <code>Network</code> object.
     * 
     * @param lines LinkedList of <code>String</code>s representing the return data from a
     * virtual lan query.  The first five lines should be the return for a single attach to
     * the requested virtual lan.
     * @return <code>Network</code> object represented by lines.
     *
     * @throws SMAPIException For the usual SMAPI errors.
     */
    private Network parseVSwitch(LinkedList lines) throws SMAPIException {
        if (lines.size() < 5) {
            throw new SMAPIException("Error parsing VSwitch:"
                    + "  Not enough lines.");
        }

        String line1 = (String) lines.removeFirst();
        String line2 = (String) lines.removeFirst();
        lines.removeFirst();
        lines.removeFirst();
        String line5 = (String) lines.removeFirst();

        StringTokenizer strTok = new StringTokenizer(line1);
        // Same nine-word positional layout as a LAN line, except that the type word is skipped and
        // no type is stored on the result.
        if (strTok.countTokens() < 9) {
            throw new SMAPIException("Error parsing VSwitch:  "
                    + "Not enough tokens in line 1.");
        }

        String vswOwner,
         vswName,
         vswNumConnected,
         vswMaxCon,
         vswRestrict,
         vswRoute,
         vswIPTimeout,
         vswQS,
         vswDevice1 = null, vswDevice2 = null, vswDevice3 = null,
         vswPort1 = null, vswPort2 = null, vswPort3 = null;

        strTok.nextToken(); // VSWITCH
        vswOwner = strTok.nextToken();
        vswName = strTok.nextToken();
        strTok.nextToken(); // TYPE
        strTok.nextToken(); // VSWITCH
        strTok.nextToken(); // ATT
        vswNumConnected = strTok.nextToken();
        strTok.nextToken(); // MAX
        vswMaxCon = strTok.nextToken();

        strTok = new StringTokenizer(line2);

        if (strTok.countTokens() < 3) {
            throw new SMAPIException("Error parsing GLAN:  "
                    + "Not enough tokens in line 1.");
        }

        strTok.nextToken(); // CON
        vswRestrict = strTok.nextToken();
        vswRoute = strTok.nextToken(); // routing

        strTok = new StringTokenizer(line5);
        if (strTok.countTokens() < 4) {
            throw new SMAPIException("Error parsing GLAN:  "
                    + "Not enough tokens in line 1.");
        }

        strTok.nextToken(); // IP_Timeout
        vswIPTimeout = strTok.nextToken();
        strTok.nextToken(); // qs
        vswQS = strTok.nextToken();

        // Each of the three slots takes the next line only if it begins with exactly two spaces
        // followed by "Portname:". The first line that does not match is left in the list, so all
        // later slots skip it and parseNetworks deals with it.
        if (lines.size() > 0) {
            if (((String) lines.getFirst()).startsWith("  Portname:")) {
                // A port line is read as four words: label, port name, label, device. "  Portname:
                // P1 RDEV 0500" gives port P1 and device 0500, and a line with fewer than four
                // words throws NoSuchElementException.
                strTok = new StringTokenizer((String) lines.removeFirst());
                strTok.nextToken(); // Portname
                vswPort1 = strTok.nextToken();
                strTok.nextToken(); // RDEV
                vswDevice1 = strTok.nextToken();
            }
        }

        if (lines.size() > 0) {
            if (((String) lines.getFirst()).startsWith("  Portname:")) {
                strTok = new StringTokenizer((String) lines.removeFirst());
                strTok.nextToken(); // Portname
                vswPort2 = strTok.nextToken();
                strTok.nextToken(); // RDEV
                vswDevice2 = strTok.nextToken();
            }
        }

        if (lines.size() > 0) {
            if (((String) lines.getFirst()).startsWith("  Portname:")) {
                strTok = new StringTokenizer((String) lines.removeFirst());
                strTok.nextToken(); // Portname
                vswPort3 = strTok.nextToken();
                strTok.nextToken(); // RDEV
                vswDevice3 = strTok.nextToken();
            }
        }

        // The Network is built only after every line has parsed. A failure leaves no half-filled
        // object, although the lines already removed stay removed.
        Network vsw = new Network(vswName, Network.NETWORK_VSWITCH);
        vsw.owner = vswOwner;

        vsw.numConnected = Integer.parseInt(vswNumConnected);
        if (vswMaxCon.equals("INFINITE")) {
            vsw.maxConnected = -1;
        } else {
            vsw.maxConnected = Integer.parseInt(vswMaxCon);
        }
        vsw.restricted = vswRestrict.equals("RESTRICTED");
        vsw.priRouter = vswRoute.equals("PRIROUTER");

        vsw.ipTimeout = Integer.parseInt(vswIPTimeout);
        vsw.queueStorLim = Integer.parseInt(vswQS);

        // Devices are copied whether or not their port is assigned; a slot with no port line stays
        // null.
        vsw.rdev1 = vswDevice1;
        vsw.rdev2 = vswDevice2;
        vsw.rdev3 = vswDevice3;

        // A port name of UNASSIGNED, or no port line at all, leaves the matching portname field as
        // the Network constructor set it.
        if (vswPort1 != null && (!vswPort1.equals("UNASSIGNED"))) {
            vsw.portname1 = vswPort1;
        }
        if (vswPort2 != null && (!vswPort2.equals("UNASSIGNED"))) {
            vsw.portname2 = vswPort2;
        }
        if (vswPort3 != null && (!vswPort3.equals("UNASSIGNED"))) {
            vsw.portname3 = vswPort3;
        }

        return vsw;
    }

    /**
     * Creates a disk for the image.
     *
     * @param strGuestName Name of the guest to make the disk for.
     * @param strVirtualDeviceAddress Virtual address to make the disk.
     * @param strAllocationType Allocation type to use: Dedicated, Temporary,
     * etc.
     * @param strAllocUnitSize Size of an allocation unit in bytes (only needed
     * for Dedicated allocation).
     * @param strDiskSize Size of the disk in strAllocUnitSize if Dedicated, or
     * in 4K blocks.
     * @param strDiskMode Disk Mode
     * @param strFormat Format
     * @param strReadPW Read password (for dedicated disks)
     * @param strWritePW Write password (for dedicated disks)
     * @param strMultiPW Multi-write password (for dedicated disks)
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void imageDiskCreate(String strGuestName, String strVirtualDeviceAddress,
            String strAllocationType, String strAllocUnitSize, String strDiskSize,
            String strDiskMode, String strFormat,
            String strReadPW, String strWritePW, String strMultiPW)
            throws SMAPIException {

        // Builds the fourteen request fields from fixed defaults and the caller's values. The
        // one-space string " " means "not given" for the unit size and the three passwords. A null
        // in any of those four, or in the allocation type, throws NullPointerException at equals.
        String parm04 = strGuestName;
        String parm05 = "3";
        String parm06 = strVirtualDeviceAddress;
        String parm07 = "3390";
        String parm08 = "AUTOG";
        String parm09 = "LVDASD";
        String parm10 = "CYLINDERS";
        // A given unit size replaces CYLINDERS, but both T-DISK and V-DISK overwrite parm10 again
        // below. The caller's unit size therefore only takes effect for other allocation types.
        if (!strAllocUnitSize.equals(" ")) {
            parm10 = strAllocUnitSize;
        }
        String parm11 = strDiskSize;
        String parm12;
        String parm13;
        String parm14 = "&";
        String parm15 = "&";
        String parm16 = "&";
        String parm17 = "&";

        // Temporary disk
        if (strAllocationType.equals("T-DISK")) {
            // T-DISK changes three fields: parm05 to "2", parm08 to T-DISK and parm10 to BLK4096,
            // while keeping device type 3390. Any allocation type other than T-DISK or V-DISK is
            // not sent at all, and parm08 stays AUTOG.
            parm08 = "T-DISK";
            parm05 = "2";
            parm10 = "BLK4096";
        } // Virtual Disk
        else if (strAllocationType.equals("V-DISK")) {
            // V-DISK changes the device type, the allocation word and the unit, but keeps parm05
            // at "3". For V-DISK with size 200, fields 5 to 11 read 3, vaddr, FB-512, V-DISK,
            // LVDASD, BLK0512, 200.
            parm10 = "BLK0512";
            parm08 = "V-DISK";
            parm07 = "FB-512";
        }

        // Mode and format are sent as given. Text containing spaces would shift every later field,
        // because connectRequest splits on whitespace.
        parm12 = strDiskMode;
        parm13 = strFormat;

        // A password left as " " stays "&" and reaches the server as a single space byte. parm14
        // takes no caller input and is always sent that way.
        if (!strReadPW.equals(" ")) {
            parm15 = strReadPW;
        }

        if (!strWritePW.equals(" ")) {
            parm16 = strWritePW;
        }

        if (!strMultiPW.equals(" ")) {
            parm17 = strMultiPW;
        }
        // The fields are joined with spaces only so connectRequest can split them again into
        // separate NUL-terminated fields. With every default kept, the string reads guest 3 vaddr
        // 3390 AUTOG LVDASD CYLINDERS size mode format & & & &.
        LinkedList tokens = connectRequest(IMAGE_DISK_CREAT, parm04 + " " + parm05
                + " " + parm06 + " " + parm07 + " "
                + parm08 + " " + parm09 + " "
                + parm10 + " " + parm11 + " "
                + parm12 + " " + parm13 + " "
                + parm14 + " " + parm15 + " "
                + parm16 + " " + parm17);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Image Disk Create", rc, rs);
    }

    /**
     * Creates a disk for the image on the DataMove machine.
     *
     * @param strGuestName Name of the guest to make the disk for.
     * @param strVirtualDeviceAddress Virtual address to make the disk.
     * @param strAllocationType Allocation type to use: Dedicated, Temporary,
     * etc.
     * @param strAllocUnitSize Size of an allocation unit in bytes (only needed
     * for Dedicated allocation).
     * @param strDiskSize Size of the disk in strAllocUnitSize if Dedicated, or
     * in 4K blocks.
     * @param strDiskMode Disk Mode
     * @param strFormat Format
     * @param strReadPW Read password (for dedicated disks)
     * @param strWritePW Write password (for dedicated disks)
     * @param strMultiPW Multi-write password (for dedicated disks)
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void imageDiskCreateDM(String strGuestName, String strVirtualDeviceAddress,
            String strAllocationType, String strAllocUnitSize, String strDiskSize,
            String strDiskMode, String strFormat,
            String strReadPW, String strWritePW, String strMultiPW)
            throws SMAPIException {

        // Same field building as imageDiskCreate, including the T-DISK and V-DISK overrides and
        // the " " convention. Only the function name and the error description differ.
        String parm04 = strGuestName;
        String parm05 = "3";
        String parm06 = strVirtualDeviceAddress;
        String parm07 = "3390";
        String parm08 = "AUTOG";
        String parm09 = "LVDASD";
        String parm10 = "CYLINDERS";
        if (!strAllocUnitSize.equals(" ")) {
            parm10 = strAllocUnitSize;
        }
        String parm11 = strDiskSize;
        String parm12;
        String parm13;
        String parm14 = "&";
        String parm15 = "&";
        String parm16 = "&";
        String parm17 = "&";

        // Temporary disk
        if (strAllocationType.equals("T-DISK")) {
            parm08 = "T-DISK";
            parm05 = "2";
            parm10 = "BLK4096";
        } // Virtual Disk
        else if (strAllocationType.equals("V-DISK")) {
            parm10 = "BLK0512";
            parm08 = "V-DISK";
            parm07 = "FB-512";
        }

        parm12 = strDiskMode;
        parm13 = strFormat;

        if (!strReadPW.equals(" ")) {
            parm15 = strReadPW;
        }

        if (!strWritePW.equals(" ")) {
            parm16 = strWritePW;
        }

        if (!strMultiPW.equals(" ")) {
            parm17 = strMultiPW;
        }
        LinkedList tokens = connectRequest(IMAGE_DISK_CREAT_DM, parm04 + " "
                + parm05 + " " + parm06 + " " + parm07 + " "
                + parm08 + " " + parm09 + " "
                + parm10 + " " + parm11 + " "
                + parm12 + " " + parm13 + " "
                + parm14 + " " + parm15 + " "
                + parm16 + " " + parm17);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Image Disk Create DM", rc, rs);
    }

    /**
     * Deletes an image disk.
     *
     * @param strGuestName Name of the guest which owns the disk.
     * @param strVirtualDeviceAddress Virtual address of the disk to delete.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void imageDiskDelete(String strGuestName, String strVirtualDeviceAddress)
            throws SMAPIException {
        // Four fields: the guest, a fixed "3", the device address and a fixed "0".
        String parm04 = strGuestName;
        String parm05 = "3";
        String parm06 = strVirtualDeviceAddress;
        String parm07 = "0";
        LinkedList tokens = connectRequest(IMAGE_DISK_DEL, parm04 + " " + parm05 + " "
                + parm06 + " " + parm07);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());
        errorCheck("Image Disk Delete", rc, rs);
    }

    /**
     * Deletes an image disk.
     *
     * @param strGuestName Name of the guest which owns the disk.
     * @param strVirtualDeviceAddress Virtual address of the disk to delete.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void imageDiskDeleteDM(String strGuestName, String strVirtualDeviceAddress)
            throws SMAPIException {
        // Identical fields to imageDiskDelete, sent under the DM function name.
        String parm04 = strGuestName;
        String parm05 = "3";
        String parm06 = strVirtualDeviceAddress;
        String parm07 = "0";
        LinkedList tokens = connectRequest(IMAGE_DISK_DEL_DM, parm04 + " " + parm05 + " "
                + parm06 + " " + parm07);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());
        errorCheck("Image Disk Delete DM", rc, rs);
    }

    /**
     * Copies a disk from the source image.
     *
     * @param strGuestName Name of the guest that will receive the disk.
     * @param strVirtualDeviceAddress Virtual address to make the disk.
     * @param strSourceImageName Name of the source image to copy from.
     * @param strSourceDeviceAddress Virtual address of the source disk.
     * @param strAllocationType Allocation type to use: Dedicated, Temporary,
     * etc.
     * @param strDiskMode Disk mode.
     * @param strReadPW Read password (for dedicated disks).
     * @param strWritePW Write password (for dedicated disks).
     * @param strMultiPW Multi-write password(for dedicated disks).
     * @return 1 if a reorganization is needed, 0 otherwise.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public int imageDiskCopy(String strGuestName, String strVirtualDeviceAddress,
            String strSourceImageName, String strSourceDeviceAddress,
            String strAllocationType, String strDiskMode,
            String strReadPW, String strWritePW, String strMultiPW)
            throws SMAPIException {

        // Unlike imageDiskCreate, the allocation type is passed straight through as the sixth
        // field. The three passwords follow the same rule that " " means "&".
        int retval = 0;
        String parm04 = strGuestName;
        String parm05 = "3";
        String parm06 = strVirtualDeviceAddress;
        String parm07 = strSourceImageName;
        String parm08 = strSourceDeviceAddress;
        String parm09 = strAllocationType;
        String parm10 = "LVDASD";
        String parm11 = strDiskMode;
        String parm12 = "&";
        String parm13 = "&";
        String parm14 = "&";

        if (!strReadPW.equals(" ")) {
            parm12 = strReadPW;
        }
        if (!strWritePW.equals(" ")) {
            parm13 = strWritePW;
        }
        if (!strMultiPW.equals(" ")) {
            parm14 = strMultiPW;
        }

        LinkedList tokens = connectRequest(IMAGE_DISK_CP, parm04 + " " + parm05 + " "
                + parm06 + " " + parm07 + " "
                + parm08 + " " + parm09 + " "
                + parm10 + " " + parm11 + " "
                + parm12 + " " + parm13 + " "
                + parm14);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        // rc 596 with rs 3212 is the one failure reported as a return value, 1. It is tested
        // before errorCheck, whose rc 596 branch would otherwise throw a generic directory manager
        // error.
        if (rc == 596 && rs == 3212) {
            // Reorg is needed
            retval = 1;
        } else {
            // errorCheck returns for 0/0, leaving retval at 0, or after a completed asynchronous
            // operation. It throws for every other pair.
            errorCheck("Image Disk Copy", rc, rs);
        }

        return retval;
    }

    /**
     * Copies a disk from the source image.
     *
     * @param strGuestName Name of the guest that will receive the disk.
     * @param strVirtualDeviceAddress Virtual address to make the disk.
     * @param strSourceImageName Name of the source image to copy from.
     * @param strSourceDeviceAddress Virtual address of the source disk.
     * @param strAllocationType Allocation type to use: Dedicated, Temporary,
     * etc.
     * @param strDiskMode Disk mode.
     * @param strReadPW Read password (for dedicated disks).
     * @param strWritePW Write password (for dedicated disks).
     * @param strMultiPW Multi-write password(for dedicated disks).
     * @return 1 if a reorganization is needed, 0 otherwise.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public int imageDiskCopyDM(String strGuestName, String strVirtualDeviceAddress,
            String strSourceImageName, String strSourceDeviceAddress,
            String strAllocationType, String strDiskMode,
            String strReadPW, String strWritePW, String strMultiPW)
            throws SMAPIException {

        // Same as imageDiskCopy except that the second field is "2" instead of "3" and the DM
        // function name is sent.
        int retval = 0;
        String parm04 = strGuestName;
        String parm05 = "2";
        String parm06 = strVirtualDeviceAddress;
        String parm07 = strSourceImageName;
        String parm08 = strSourceDeviceAddress;
        String parm09 = strAllocationType;
        String parm10 = "LVDASD";
        String parm11 = strDiskMode;
        String parm12 = "&";
        String parm13 = "&";
        String parm14 = "&";

        if (!strReadPW.equals(" ")) {
            parm12 = strReadPW;
        }
        if (!strWritePW.equals(" ")) {
            parm13 = strWritePW;
        }
        if (!strMultiPW.equals(" ")) {
            parm14 = strMultiPW;
        }

        LinkedList tokens = connectRequest(IMAGE_DISK_CP_DM, parm04 + " " + parm05 + " "
                + parm06 + " " + parm07 + " "
                + parm08 + " " + parm09 + " "
                + parm10 + " " + parm11 + " "
                + parm12 + " " + parm13 + " "
                + parm14);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        if (rc == 596 && rs == 3212) {
            // Reorg is needed
            retval = 1;
        } else {
            errorCheck("Image Disk Copy DM", rc, rs);
        }

        return retval;
    }

    /**
     * Shares the source image disk with the destination disk.
     *
     * @param sourceGuestName Name of the guest which owns the disk being
     * shared.
     * @param sourceVaddr Virtual address of the disk to share.
     * @param destGuestName Guest that will receive the shared disk.
     * @param destVaddr Virtual address to assign the share.
     * @param accMode accessMode, should be one of "USER", "SYSTEM",
     * "&user_defined".
     * @param passwordNeededToLink
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void imageDiskShare(String sourceGuestName, String sourceVaddr,
            String destGuestName, String destVaddr, String accMode,
            String passwordNeededToLink)
            throws SMAPIException {

        // The destination guest and address are sent first and the source second, the reverse of
        // the parameter order. A null passwordNeededToLink is sent as the four letters null. An
        // empty one adds no field, because whitespace splitting drops it.
        String parm04 = destGuestName;
        // Fixed second field; the DM variant sends "2" here.
        String parm05 = "1";
        String parm06 = destVaddr;
        String parm07 = sourceGuestName;
        String parm08 = sourceVaddr;
        String parm09 = accMode;
        String parm10 = passwordNeededToLink;

        LinkedList tokens = connectRequest(IMAGE_DISK_SH, parm04 + " " + parm05 + " "
                + parm06 + " " + parm07 + " "
                + parm08 + " " + parm09 + " "
                + parm10);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Image Disk Share", rc, rs);
    }

    /**
     * Shares the source image disk with the destination disk on the DataMove machine.
     *
     * @param sourceGuestName Name of the guest which owns the disk being
     * shared.
     * @param sourceVaddr Virtual address of the disk to share.
     * @param destGuestName Guest that will receive the shared disk.
     * @param destVaddr Virtual address to assign the share.
     * @param accMode accessMode, should be one of "USER", "SYSTEM",
     * "&user_defined".
     * @param passwordNeededToLink
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void imageDiskShareDM(String sourceGuestName, String sourceVaddr,
            String destGuestName, String destVaddr, String accMode,
            String passwordNeededToLink)
            throws SMAPIException {

        // Field order and null or empty handling match imageDiskShare. Only the second field "2"
        // and the function name differ.
        String parm04 = destGuestName;
        String parm05 = "2";
        String parm06 = destVaddr;
        String parm07 = sourceGuestName;
        String parm08 = sourceVaddr;
        String parm09 = accMode;
        String parm10 = passwordNeededToLink;

        LinkedList tokens = connectRequest(IMAGE_DISK_SH_DM, parm04 + " " + parm05 + " "
                + parm06 + " " + parm07 + " "
                + parm08 + " " + parm09 + " "
                + parm10);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Image Disk Share DM", rc, rs);
    }

    /**
     * Removes sharing of a disk.
     *
     * @param guestUsingDisk Guest that is sharing the disk.
     * @param vaddrOfGuestUsingDisk Virtual address of the device using the
     * share.
     * @param guestOwningDisk Guest that owns the disk.
     * @param vaddrOfGuestOwningDisk Virtual address of the device being used.
     *
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void imageDiskUnshare(String guestUsingDisk, String vaddrOfGuestUsingDisk, String guestOwningDisk, String vaddrOfGuestOwningDisk)
            throws SMAPIException {
        // Five fields: the guest using the disk and its address come first, then the owner and its
        // address.
        String parm04 = guestUsingDisk;
        String parm05 = "1";
        String parm06 = vaddrOfGuestUsingDisk;
        String parm07 = guestOwningDisk;
        String parm08 = vaddrOfGuestOwningDisk;

        LinkedList tokens = connectRequest(IMAGE_DISK_UNSH, parm04 + " " + parm05 + " "
                + parm06 + " " + parm07 + " "
                + parm08);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Image Disk Unshare", rc, rs);
    }

    /**
     * Removes sharing of a disk on the DataMove machine.
     *
     * @param guestUsingDisk Guest that is sharing the disk.
     * @param vaddrOfGuestUsingDisk Virtual address of the device using the
     * share.
     * @param guestOwningDisk Guest that owns the disk.
     * @param vaddrOfGuestOwningDisk Virtual address of the device being used.
     *
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void imageDiskUnshareDM(String guestUsingDisk, String vaddrOfGuestUsingDisk, String guestOwningDisk, String vaddrOfGuestOwningDisk)
            throws SMAPIException {
        // Same layout as imageDiskUnshare, with "2" as the second field and the DM function name.
        String parm04 = guestUsingDisk;
        String parm05 = "2";
        String parm06 = vaddrOfGuestUsingDisk;
        String parm07 = guestOwningDisk;
        String parm08 = vaddrOfGuestOwningDisk;

        LinkedList tokens = connectRequest(IMAGE_DISK_UNSH_DM, parm04 + " " + parm05 + " "
                + parm06 + " " + parm07 + " "
                + parm08);
        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Image Disk Unshare DM", rc, rs);
    }

    /**
     * Creates a LAN and connects to the specified guest.
     *
     * @param lanName Name of the lan to create
     * @param guestName Guest to connect to the LAN.
     * @return int Status code: 0 for rs 0, 1 for rs 8, 2 for rs 20.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public int virtualLANCreateAndConnect(String lanName, String guestName)
            throws SMAPIException {
        LinkedList tokens;
        int rc, rs;

        // First makes a separate request for a free address, passing "3" as the size argument.
        // Errors from that lookup surface before any LAN request is sent.
        String vaddr = getLowestFreeAddress(guestName, "3");

        // Eight fields: the guest, "3", the chosen address and the LAN name, then the fixed words
        // SYSTEM, QDIO, "3" and IP.
        tokens = connectRequest(VIRT_NET_LAN_CON, guestName + " "
                + "3" + " "
                + vaddr + " "
                + lanName + " "
                + "SYSTEM" + " "
                + "QDIO" + " "
                + "3" + " "
                + "IP");

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());

        // With rc 0, reason codes 0, 8 and 20 map to 0, 1 and 2. rs 8 would otherwise make
        // errorCheck throw ObjectDirectoryOfflineException, so here it counts as a status instead.
        if (rc == 0 && rs == 0) {
            return 0;
        } else if (rc == 0 && rs == 8) {
            return 1;
        } else if (rc == 0 && rs == 20) {
            return 2;
        }

        // Reached for any other pair. errorCheck returns only for a completed asynchronous
        // operation, which gives -1.
        errorCheck("LAN Create and connect", rc, rs);
        return -1;
    }

    /**
     * Creates a LAN and connects to the specified guest on the Datamove machine.
     *
     * @param lanName Name of the lan to create
     * @param guestName Guest to connect to the LAN.
     * @param vaddr
     *
     * @return int Status code: 0 for rs 0, 1 for rs 8, 2 for rs 20.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public int virtualLANCreateAndConnectDM(String lanName, String guestName,
            String vaddr)
            throws SMAPIException {
        LinkedList tokens;
        int rc, rs;

        // Unlike the non-DM method, the caller supplies the address, so no lowest-free-address
        // lookup is made.
        tokens = connectRequest(VIRT_NET_LAN_CON_DM, guestName + " "
                + "3" + " "
                + vaddr + " "
                + lanName + " "
                + "SYSTEM" + " "
                + "QDIO" + " "
                + "3" + " "
                + "IP");

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());

        if (rc == 0 && rs == 0) {
            return 0;
        } else if (rc == 0 && rs == 8) {
            return 1;
        } else if (rc == 0 && rs == 20) {
            return 2;
        }

        errorCheck("LAN Create and conect DM", rc, rs);
        return -1;
    }

    /**
     * Disconnects the specified image from the specified LAN, then deletes it if
     * no other users are connected.
     *
     * @param lanName Name of the LAN to disconnect from
     * @param guestName Name of the guest to disconnect
     * @param vaddr
     *
     * @return int Status code: 0 for rs 0, 1 for rs 8, 2 for rs 24.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public int virtualLANDisconnectAndDelete(String lanName, String guestName, String vaddr)
            throws SMAPIException {
        LinkedList tokens;
        int rc, rs;

        // Six fields, ending with the fixed words SYSTEM and QDIO; the trailing "3" and IP of the
        // connect requests are not sent here.
        tokens = connectRequest(VIRT_NET_LAN_DS, guestName + " "
                + "3" + " "
                + vaddr + " "
                + lanName + " "
                + "SYSTEM" + " "
                + "QDIO");

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());

        // With rc 0, reason codes 0, 8 and 24 map to 0, 1 and 2; for example, rs 24 returns 2.
        if (rc == 0 && rs == 0) {
            return 0;
        } else if (rc == 0 && rs == 8) {
            return 1;
        } else if (rc == 0 && rs == 24) {
            return 2;
        }

        errorCheck("LAN Disconnect and delete", rc, rs);
        return -1;
    }

    /**
     * Disconnects the specified image from the specified LAN on the DataMove machine, then deletes it if
     * no other users are connected.
     *
     * @param lanName Name of the LAN to disconnect from
     * @param guestName Name of the guest to disconnect
     * @param vaddr
     *
     * @return int Status code: 0 for rs 0, 1 for rs 8, 2 for rs 24.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public int virtualLANDisconnectAndDeleteDM(String lanName, String guestName, String vaddr)
            throws SMAPIException {
        LinkedList tokens;
        int rc, rs;

        // Same fields and status mapping as virtualLANDisconnectAndDelete, sent under the DM
        // function name.
        tokens = connectRequest(VIRT_NET_LAN_DS_DM, guestName + " "
                + "3" + " "
                + vaddr + " "
                + lanName + " "
                + "SYSTEM" + " "
                + "QDIO");

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());

        if (rc == 0 && rs == 0) {
            return 0;
        } else if (rc == 0 && rs == 8) {
            return 1;
        } else if (rc == 0 && rs == 24) {
            return 2;
        }

        errorCheck("LAN Disconnect and delete DM", rc, rs);
        return -1;
    }

    /**
     * Creates a virtual switch and connects the guest to it at the given vaddr.
     *
     * @param switchName Name of the switch to create.
     * @param guestName Name of the guest to attach the vswitch to.
     * @param vaddr Virtual address to attach the vswitch at.
     * @param portname Physical adapter to bridge the vswitch to.
     * @param raddr Address of the name/ip server to use:  usually "dhcp" or
     * "NONE".
     * @return int Status code: 0 for rs 0, 1 for rs 8, 2 for rs 40.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public int virtualSwitchCreateAndConnect(String switchName, String guestName,
            String vaddr, String portname, String raddr)
            throws SMAPIException {

        LinkedList tokens;

        // A null or empty portname becomes "&", which connectRequest sends as a single space byte.
        // A null or empty raddr becomes the word NONE.
        if (portname == null || portname.equals("")) {
            portname = "&";
        }

        if (raddr == null || raddr.equals("")) {
            raddr = "NONE";
        }

        // Fourteen fields in a fixed order. For guest G1, vaddr 0600, switch SW1 and no port or
        // raddr, the fields are G1, 3, 0600, SW1, space, NONE, ACTIVATE, space, space, 3, space,
        // space, PRIROUTER, IP.
        String parm04 = guestName;
        String parm05 = "3";
        String parm06 = vaddr;
        String parm07 = switchName;
        String parm08 = portname;
        String parm09 = raddr;
        String parm10 = "ACTIVATE";
        String parm11 = "&";
        String parm12 = "&";
        String parm13 = "3";
        String parm14 = "&";
        String parm15 = "&";
        String parm16 = "PRIROUTER";
        String parm17 = "IP";

        tokens = connectRequest(VIRT_NET_VSW_CON, parm04 + " "
                + parm05 + " "
                + parm06 + " "
                + parm07 + " "
                + parm08 + " "
                + parm09 + " "
                + parm10 + " "
                + parm11 + " "
                + parm12 + " "
                + parm13 + " "
                + parm14 + " "
                + parm15 + " "
                + parm16 + " "
                + parm17);

        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        // With rc 0, reason codes 0, 8 and 40 map to 0, 1 and 2; other pairs go to errorCheck.
        if (rc == 0 && rs == 0) {
            return 0;
        } else if (rc == 0 && rs == 8) {
            return 1;
        } else if (rc == 0 && rs == 40) {
            return 2;
        }

        errorCheck("VSwitch Create and connect", rc, rs);
        return -1;
    }

    /**
     * Creates a virtual switch and connects the guest to it at the given vaddr on the DataMove machine.
     *
     * @param switchName Name of the switch to create.
     * @param guestName Name of the guest to attach the vswitch to.
     * @param vaddr Virtual address to attach the vswitch at.
     * @param portname Physical adapter to bridge the vswitch to.
     * @param raddr Address of the name/ip server to use:  usually "dhcp" or
     * "NONE".
     * @return int Status code: 0 for rs 0, 1 for rs 8, 2 for rs 40.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public int virtualSwitchCreateAndConnectDM(String switchName, String guestName,
            String vaddr, String portname, String raddr)
            throws SMAPIException {

        LinkedList tokens;
        int rc;
        int rs;

        // Same defaults, fields and status mapping as virtualSwitchCreateAndConnect. Only the
        // function name and the error description differ.
        if (portname == null || portname.equals("")) {
            portname = "&";
        }

        if (raddr == null || raddr.equals("")) {
            raddr = "NONE";
        }

        String parm04 = guestName;
        String parm05 = "3";
        String parm06 = vaddr;
        String parm07 = switchName;
        String parm08 = portname;
        String parm09 = raddr;
        String parm10 = "ACTIVATE";
        String parm11 = "&";
        String parm12 = "&";
        String parm13 = "3";
        String parm14 = "&";
        String parm15 = "&";
        String parm16 = "PRIROUTER";
        String parm17 = "IP";

        tokens = connectRequest(VIRT_NET_VSW_CON_DM, parm04 + " "
                + parm05 + " "
                + parm06 + " "
                + parm07 + " "
                + parm08 + " "
                + parm09 + " "
                + parm10 + " "
                + parm11 + " "
                + parm12 + " "
                + parm13 + " "
                + parm14 + " "
                + parm15 + " "
                + parm16 + " "
                + parm17);

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());

        if (rc == 0 && rs == 0) {
            return 0;
        } else if (rc == 0 && rs == 8) {
            return 1;
        } else if (rc == 0 && rs == 40) {
            return 2;
        }

        errorCheck("VSwitch Create and connect DM", rc, rs);
        return -1;
    }

    /**
     * Creates a virtual switch.
     *
     * @param switchName Name of the switch to create.
     * @param portname Physical adapter to bridge the vswitch to.
     * @param raddr Address of the name/ip server to use:  usually "dhcp" or
     * "NONE".
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void virtualSwitchCreate(String switchName, String portname, String raddr)
            throws SMAPIException {
        // Three fields: the switch name, the port (sent blank when absent) and raddr (NONE when
        // absent).
        if (portname == null || portname.equals("")) {
            portname = "&";
        }

        if (raddr == null || raddr.equals("")) {
            raddr = "NONE";
        }

        String parm04 = switchName;
        String parm05 = portname;
        String parm06 = raddr;

        LinkedList tokens = connectRequest(VIRT_NET_VSW_MAKE, parm04 + " "
                + parm05 + " "
                + parm06);

        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        // rc 99 is checked before errorCheck, which has no branch for it and would throw a generic
        // unknown-pair SMAPIException. Here it becomes VSwitchAlreadyExistsException whatever the
        // reason code.
        if (rc == 99) {
            throw new VSwitchAlreadyExistsException("VSwitch already exists.");
        }

        errorCheck("VSwitch Create", rc, rs);
    }

    /**
     * Creates a virtual LAN.
     *
     * @param lanName Name of the LAN to create.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void virtualLANCreate(String lanName)
            throws SMAPIException {

        String parm04 = lanName;

        // The function name is written inline rather than taken from the constants above. The LAN
        // name is the only field, so a name with spaces would become several fields.
        LinkedList tokens = connectRequest("SSSLMAKE", parm04);

        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        // As in virtualSwitchCreate, rc 99 is mapped to its own exception type before errorCheck
        // could report it as unknown.
        if (rc == 99) {
            throw new LANAlreadyExistsException("LAN Create: Lan already exists.");
        }

        errorCheck("LAN Create", rc, rs);
    }

    /**
     * Grant access to the LAN for guests in grantID and revoke access to guests
     * in revokeID.
     *
     * @param switchName Name of the vswitch.
     * @param grantID Name of the list of guests to grant access.
     * @param revokeID Name of the list of guests to revoke access.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void virtualSwitchSet(String switchName, String grantID, String revokeID)
            throws SMAPIException {
        // An absent grant or revoke list becomes "&" and is sent as a blank field, which keeps the
        // later fields in their positions.
        if (grantID == null || grantID.equals("")) {
            grantID = "&";
        }

        if (revokeID == null || revokeID.equals("")) {
            revokeID = "&";
        }

        // Eleven fields: the fixed word SYSTEM, the switch name, the grant value, a blank, the
        // revoke value, then six more blanks.
        String parm04 = "SYSTEM";
        String parm05 = switchName; //Switch name
        String parm06 = grantID; //grant
        String parm07 = "&";
        String parm08 = revokeID; //revoke
        String parm09 = "&";
        String parm10 = "&";
        String parm11 = "&";
        String parm12 = "&";
        String parm13 = "&";
        String parm14 = "&";

        LinkedList tokens = connectRequest(VIRT_NET_VSW_SET, parm04 + " "
                + parm05 + " "
                + parm06 + " "
                + parm07 + " "
                + parm08 + " "
                + parm09 + " "
                + parm10 + " "
                + parm11 + " "
                + parm12 + " "
                + parm13 + " "
                + parm14);

        int rc = Integer.parseInt((String) tokens.removeFirst());
        int rs = Integer.parseInt((String) tokens.removeFirst());

        // No reason code is treated as a status here, so rc 0 with rs 8 throws
        // ObjectDirectoryOfflineException even though rc is zero.
        errorCheck("VSwitch set", rc, rs);
    }

    /**
     * Disconnects the specified image from the specified virtual switch, then
     * deletes it if no other users are connected.
     *
     * @param guestName Name of the guest to disconnect.
     * @param switchName Name of the vswitch to disconnect from.
     * @param vaddr the virtual address at which the vswitch is attached to the guest.
     * @return int Status code: 0 for rs 0, 1 for rs 8, 2 for rs 44.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public int virtualSwitchDisconnectAndDelete(String guestName,
            String switchName, String vaddr) throws SMAPIException {
        LinkedList tokens;
        int rc, rs;

        // Four fields: the guest, "3", the address and the switch name.
        tokens = connectRequest(VIRT_NET_VSW_DS, guestName + " "
                + "3" + " "
                + vaddr + " "
                + switchName);

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());

        // With rc 0, reason codes 0, 8 and 44 map to 0, 1 and 2.
        if (rc == 0 && rs == 0) {
            return 0;
        } else if (rc == 0 && rs == 8) {
            return 1;
        } else if (rc == 0 && rs == 44) {
            return 2;
        }

        errorCheck("VSwitch disconnect and delete", rc, rs);
        return -1;
    }

    /**
     * Disconnects the specified image from the specified virtual switch, then
     * deletes it if no other users are connected on the DataMove machine.
     *
     * @param guestName Name of the guest to disconnect.
     * @param switchName Name of the vswitch to disconnect from.
     * @param vaddr the virtual address at which the vswitch is attached to the guest.
     * @return int Status code: 0 for rs 0, 1 for rs 8, 2 for rs 44.
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public int virtualSwitchDisconnectAndDeleteDM(String guestName,
            String switchName, String vaddr) throws SMAPIException {
        LinkedList tokens;
        int rc, rs;

        // Same fields and status mapping as virtualSwitchDisconnectAndDelete, sent under the DM
        // function name.
        tokens = connectRequest(VIRT_NET_VSW_DS_DM, guestName + " "
                + "3" + " "
                + vaddr + " "
                + switchName);

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());

        if (rc == 0 && rs == 0) {
            return 0;
        } else if (rc == 0 && rs == 8) {
            return 1;
        } else if (rc == 0 && rs == 44) {
            return 2;
        }

        errorCheck("VSwitch disconnect and delete DM", rc, rs);
        return -1;
    }

    /**
     * Returns shared storage segment data
     *
     * @param segmentSizeInMB Size of the segment in MBs
     * @param guestName Guest name.
     *
     * @return <code>String</code> containing the page range of the free data.
     *
     *@throws SMAPIException For the usual SMAPI errors.
     */
    public String sharedStorageFindPageRange(String segmentSizeInMB, String guestName)
            throws SMAPIException {
        LinkedList tokens;
        int rc, rs;

        // Four fields: "0", the size, the word false and the guest name.
        tokens = connectRequest(FIND_STORAGE, "0" + " "
                + segmentSizeInMB + " "
                + "false" + " "
                + guestName);

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());

        // rc 600 with rs 128 is tested first because errorCheck's rc 600 branch has no case for
        // that reason and would report an unknown pair.
        if (rc == 600 && rs == 128) {
            throw new SMAPIException("Finding shared storage gap:"
                    + " " + "no free gaps found that match the given parameters!");
        }

        errorCheck("Finding shared storage gap", rc, rs);
        // Returns the first data token without removing it. If the reply held no data after the
        // codes, getFirst throws NoSuchElementException.
        return (String) tokens.getFirst();
    }

    /**
     * Creates shared storage segment data
     *
     * @param guestName Source guest to use as storage data.
     * @param segmentName Name of the segment being created.
     * @param pageRange Page range of the data returned from
     * sharedStorageFindPageRange.
     * @param accessDescriptor <code>String</code> Who will have access to the
     * segment, and what kind of access those users will have.
     *
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void sharedStorageCreate(String guestName, String segmentName, String pageRange, String accessDescriptor) throws SMAPIException {
        LinkedList tokens; // returned data
        int rc, rs;
        // Six fields: the guest, the segment, the page range, the access descriptor, the word RSTD
        // and a blank. The page range and the descriptor must each be a single word, or the fields
        // after them shift.
        String parm04 = guestName;
        String parm05 = segmentName;
        String parm06 = pageRange;
        String parm07 = accessDescriptor;
        String parm08 = "RSTD";
        String parm09 = "&";

        tokens = connectRequest(SS_CREATE, parm04 + " "
                + parm05 + " "
                + parm06 + " "
                + parm07 + " "
                + parm08 + " "
                + parm09);

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());

        // Same rc 600 with rs 128 test as sharedStorageFindPageRange, for the same reason:
        // errorCheck has no case for it.
        if (rc == 600 && rs == 128) {
            throw new SMAPIException("Finding shared storage gap:"
                    + " " + "no free gaps found that match the given parameters!");
        }

        errorCheck("Creating shared storage segment", rc, rs);
    }

    /**
     * Deletes shared storage segment data
     *
     * @param guestName Guest to use as storage data.
     * @param segmentName Name of the segment being deleted.
     *
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void sharedStorageDelete(String guestName, String segmentName) throws SMAPIException {
        LinkedList tokens;
        int rc, rs;

        // Two fields, guest then segment; errorCheck alone decides the outcome.
        tokens = connectRequest(SS_DELETE, guestName + " " + segmentName);

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Deleting shared storage segment", rc, rs);
    }

    /**
     * Querys shared storage segment data
     *
     *
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public LinkedList sharedStorageQuery() throws SMAPIException {
        LinkedList tokens; // returned data
        int rc, rs;
        // An empty string splits into no tokens, so this request carries no parameter fields,
        // exactly as passing null would.
        String parm04 = "";

        // The function name is written inline, and the data tokens are returned unparsed.
        tokens = connectRequest("SSSQNSS", parm04);

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Querying shared storage segments", rc, rs);
        return tokens;
    }

    /**
     * Grants access for shared storage segment data
     *
     * @param guestName The guest to grant access for.
     * @param segmentName The segment to grant access to.
     *
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void sharedStorageAddAccess(String guestName, String segmentName) throws SMAPIException {
        LinkedList tokens;
        int rc, rs;

        // Two fields, guest then segment. errorCheck decides everything, so rc 0 with rs 8 is an
        // exception here.
        tokens = connectRequest(SS_ACC_ADD_DM, guestName + " " + segmentName);

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());

        errorCheck("Adding access for shared storage segment", rc, rs);
    }

    /**
     * Removes access for shared storage segment data
     *
     * @param guestName Username of guest being removed.
     * @param segmentName Segment name being removed.
     *
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public void sharedStorageRemoveAccess(String guestName, String segmentName) throws SMAPIException {
        LinkedList tokens;
        int rc, rs;

        tokens = connectRequest(SS_ACC_REM_DM, guestName + " " + segmentName);
        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());

        // rc 424 with rs 8 is accepted as success. errorCheck has no rc 424 branch, so without
        // this test it would throw for an unknown pair.
        if (rc == 424 && rs == 8) {
            // This return code is ignored.
        } else {
            errorCheck("Removing access for shared storage segment", rc, rs);
        }
    }

    /**
     * Queries shared storage segment data
     *
     * @param guestToQuery Guset to query access for.
     * @param segToQuery Segment to query access for.
     *
     * @return boolean <code>True</code> if guest has access, <code>False</code>
     * if not.
     *
     * @throws SMAPIException For the usual SMAPI errors.
     */
    public boolean sharedStorageQueryAccess(String guestToQuery, String segToQuery) throws SMAPIException {
        LinkedList tokens;
        int rc, rs;

        tokens = connectRequest(SS_ACC_QUE_DM, guestToQuery + " " + segToQuery);

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());

        // Both pairs are checked before errorCheck: rc 0 with rs 20 means no access and gives
        // false, rc 0 with rs 0 gives true.
        if (rc == 0 && rs == 20) {
            return false;
        } else if (rc == 0 && rs == 0) {
            return true;
        }

        // errorCheck returns only after a completed asynchronous operation, and in that case the
        // answer is reported as false.
        errorCheck("Querying access for shared storage segment", rc, rs);
        return false;
    }

    /**
     * Returns a <code>LinkedList</code> of <code>String</code>s, with each
     * <code>String</code> being the output of a tag in a system's directory
     * entry.
     *
     * @param guestName Guest whose directory entry is being returned.
     * @throws SMAPIException For the usual SMAPI errors
     */
    public LinkedList returnQueryVirtual(String guestName) throws SMAPIException {
        LinkedList tokens;
        int rc, rs;

        // One field, the guest name. The data tokens come back unparsed, one per returned
        // argument.
        tokens = connectRequest(QUERY_VIRTUAL, guestName);

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());
        errorCheck("Query Virtual", rc, rs);
        return tokens;
    }

    /**
     * Returns the lowest free virtual address for the guest.
     *
     * @param guestName Guest to get the lowest free virtual address for
     * @param size Size of the image.
     * @return The lowest free virtual address.
     */
    public String getLowestFreeAddress(String guestName, String size)
            throws SMAPIException {
        LinkedList tokens;
        int rc, rs;

        // Two fields: the guest name and the size.
        tokens = connectRequest(LOW_FREE_ADDR, guestName + " "
                + size);

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());

        // rc 0 with any reason code skips errorCheck. If no data token follows the codes, the
        // removeFirst below throws NoSuchElementException.
        if (rc != 0) {
            errorCheck("Lowest Address Query", rc, rs);
        }

        // returns vaddr
        return (String) tokens.removeFirst();
    }

    /**
     * Returns a <code>LinkedList</code> containg the members of the given
     * network, or all network members if none is defined.
     *
     * @param netName Name of the guest network to query members on.  Can be
     * null if all members are desired.
     * @throws SMAPIException For the usual SMAPI errors
     * @return <code>LinkedList</code> of <code>Network</code>s with the members
     * filled.
     */
    public LinkedList queryNetworkMembers(String netName) throws SMAPIException {
        LinkedList tokens, ret;
        int rc, rs;
        String token;
        Network n;
        ListIterator iter;

        // An absent name becomes "&" and is sent as a single blank field.
        if (netName == null || netName.equals("")) {
            netName = "&";
        }

        tokens = connectRequest(QUER_NET_MEMBERS, netName);

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());
        errorCheck("Network Members Query", rc, rs);

        ret = new LinkedList();
        // first token is guestName and a colon.
        token = (String) tokens.removeFirst();
        // The first data token must end with a colon followed by a space; anything else throws
        // before any Network is built.
        if (!token.endsWith(": ")) {
            throw new SMAPIException("Query network members: "
                    + "Should have seena ':' character!");
        }

        // tokens are guest name followed by list of nets
        iter = tokens.listIterator();
        // Each group starts with a network name, made into a NETWORK_VSWITCH Network whatever its
        // actual kind. Every following token up to and including the next ": " token is passed to
        // addMember unless it is exactly SYSTEM. The last group may end without a separator when
        // the tokens run out.
        while (iter.hasNext()) {
            token = (String) iter.next();
            n = new Network(token, Network.NETWORK_VSWITCH);
            while (!token.equals(": ") && iter.hasNext()) {
                token = (String) iter.next();
                if (!token.equals("SYSTEM")) {
                    n.addMember(token);
                }
            }
            ret.add(n);
        }

        return ret;
    }

    /**
     * Returns the Network Interface Card address for the guest.
     *
     * @param netName Name of the guest network to query.
     * @param guestName Guest that owns the NIC.
     * @return The address of the NIC.
     */
    public String getNICaddress(String netName, String guestName)
            throws SMAPIException {
        LinkedList tokens;
        int rc, rs;

        tokens = connectRequest(QUER_NIC_ADDR, netName + " " + guestName);

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());
        errorCheck("NIC Address Query", rc, rs);
        return (String) tokens.removeFirst();
    }

    /**
     * returns all NameLists.
     *
     * @return <code>LinkedList</code> of <code>NameList</code> objects.
     *
     * @throws SMAPIException For the usual SMAPI errors
     */
    public LinkedList nameListQueryAll() throws SMAPIException {
        LinkedList tokens, ret;
        int rc, rs;
        String token;
        NameList list;

        // A null parms sends no parameter fields, so the query covers every name list.
        tokens = connectRequest(NAME_LIST_Q_ALL, null);

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());
        errorCheck("NameList Query all", rc, rs);

        ret = new LinkedList();

        // first line is just ":" since we queried all
        if (!":".equals(tokens.removeFirst())) {
            // The first data token must be exactly ":". If there is no data token at all,
            // removeFirst throws NoSuchElementException before this comparison.
            throw new SMAPIException("NameList Query all: "
                    + "Should have seen a ':'!");
        }

        // Each pass reads a list name, then names until a ":" token. Data L1, A, B, ":", L2, C,
        // ":" gives L1 holding A and B, then L2 holding C. The loop needs more than one token
        // left, so a single trailing token is ignored.
        while (tokens.size() > 1) {
            token = (String) tokens.removeFirst();
            list = new NameList(token);
            token = (String) tokens.removeFirst();

            // this should be a list of names, separated by ':'
            while (!token.equals(":") && tokens.size() > 0) {
                // The size test stops before removeFirst on an empty list. When the data ends
                // without a closing ":", the last token read is therefore not added.
                list.addElement(token);
                token = (String) tokens.removeFirst();
            }
            ret.add(list);
        }

        return ret;
    }

    /**
     * Returns all active images.
     *
     * @return <code>LinkedList</code> containing the active images.
     *
     * @throws SMAPIException For the usual SMAPI errors
     */
    public LinkedList activeImagesQuery() throws SMAPIException {
        LinkedList tokens;
        int rc, rs;

        // No parameter fields are sent, and the data tokens are returned unparsed after
        // errorCheck.
        tokens = connectRequest(ACTIVE_IMAGE_QUERY, null);
        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());
        errorCheck("Active Images query", rc, rs);
        return tokens;
    }

    /**
     * Deletes the virtual switch.
     *
     * @param switchName Name of the VSwitch to delete.
     *
     * @throws SMAPIException For the usual SMAPI errors
     */
    public void virtualSwitchDelete(String switchName) throws SMAPIException {
        LinkedList tokens;
        int rc, rs;

        // One field, the switch name. errorCheck runs first, so any pair other than 0/0 or a
        // completed asynchronous operation ends in an exception from it.
        tokens = connectRequest(VSW_DEL, switchName);
        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());
        errorCheck("VSwitch Delete", rc, rs);

        if (rc == 50 && rs == 0) {
            throw new SMAPIException("VSwitch delete!:"
                    + " could not delete VSwitch.  Unknown reason.");
        } else if (rc == 50 && rs == 0) {
            throw new SMAPIException("VSwitch detatch!:"
                    + " could not detach NIC.  Unknown reason.");
        }
    }

    /**
     * Disconnects a guest from any LAN at the given vaddr
     *
     * @param guestName Name of the Guest to disconnect
     * @param vaddr virtual addres the VSwitch is attached to.
     *
     * @throws SMAPIException For the usual SMAPI errors
     */
    public void virtualSwitchDetatch(String guestName, String vaddr)
            throws SMAPIException {
        LinkedList tokens;
        int rc, rs;

        // Two fields: the guest and the address. errorCheck alone decides the outcome.
        tokens = connectRequest(VSW_DET, guestName + " " + vaddr);

        rc = Integer.parseInt((String) tokens.removeFirst());
        rs = Integer.parseInt((String) tokens.removeFirst());
        errorCheck("VSwitch Detatch", rc, rs);
    }

    /**
     * Connects to the SMAPI server and sends the parameters, then parses the
     * data sent back to the information parts.
     *
     * @param functionName Function name to call.
     * @param parms Function parameters.
     * @return <code>LinkedList</code> of <code>String</code>s .  First two
     * elements are rc and rs, rest are data/return parameters
     *
     * @throws SMAPIException For the usual SMAPI errors
     */
    private LinkedList connectRequest(String functionName, String parms)
            throws SMAPIException {

        // Request bytes: the function name, NUL, the user name, NUL, the password, NUL, then each
        // whitespace-separated parameter followed by NUL, then two B_LINETERM bytes. For
        // nameListAdd("L1", "G1"), the three header fields are followed by L1, NUL, G1, NUL, 0x01,
        // 0x01.
        Socket SMAPISocket = null;
        DataOutputStream out = null;
        BufferedReader in = null;

        String rawData = null;
        try {
            // A new socket for every call. A failure to resolve hostName arrives as
            // UnknownHostException and becomes a SMAPIException with the same message.
            SMAPISocket = new Socket(hostName, port);
            out = new DataOutputStream(SMAPISocket.getOutputStream());
            in = new BufferedReader(new InputStreamReader(SMAPISocket.getInputStream(), "ISO-8859-1"));

            // write cmd then a null
            out.write(functionName.getBytes());
            out.write(B_NULL);

            // write userid and a null
            out.write(userName.getBytes());
            out.write(B_NULL);

            // write password and a null
            out.write(password.getBytes());
            out.write(B_NULL);

            // write parameters
            if (parms != null) {
                // The default StringTokenizer delimiters are space, tab, newline, carriage return
                // and form feed. Any of them separates fields, and runs of them never produce an
                // empty field.
                StringTokenizer st = new StringTokenizer(parms);
                String s;
                while (st.hasMoreTokens()) {
                    s = st.nextToken();
                    // A token of exactly "&" is sent as one space byte instead. This is how
                    // callers send a blank field that would otherwise vanish in the split.
                    if (!s.equals("&")) {
                        out.write(s.getBytes());
                    } else {
                        out.write(B_SPACE);
                    }
                    out.write(B_NULL);
                }
            }

            // write end of function message
            out.write(B_LINETERM);
            out.write(B_LINETERM);
            // Reads the reply as ISO-8859-1 text. readLine blocks until a line end or end of
            // stream, and returns null if the server closed without sending anything.
            rawData = in.readLine();
            // Further lines are read only while ready() reports input already buffered or
            // available. They are joined with no separator, so the line ends themselves never
            // reach parseServerStream.
            while (in.ready()) {
                rawData = rawData + in.readLine();
            }
            // cleanup
            out.close();
            in.close();
            SMAPISocket.close();
        } catch (UnknownHostException e) {
            throw new SMAPIException(e.getMessage());
        } catch (IOException e) {
            throw new SMAPIException(e.getMessage());
        }

        // A null here means the reply was empty, which gets its own SMAPIException message.
        if (rawData == null) {
            throw new SMAPIException("Error reading data from SMAPI server."
                    + " " + "rawData is null!");
        }

        // rc and rs become the first two tokens, and every caller removes them before using the
        // data.
        return parseServerStream(rawData);
    }

    /**
     * Connects to the SMAPI server but does not convert some strings to ' '
     * like connectRequest does.
     *
     * @param functionName Function name to call.
     * @param parms Function parameters.
     * @return <code>LinkedList</code> of <code>String</code>s.  First two
     * elements are rc and rs, rest are data/return parameters
     *
     * @throws SMAPIException For the usual SMAPI errors
     * 
     */
    private LinkedList connectRequestRAW(String functionName, String parms)
            throws SMAPIException {

        // Differs from connectRequest only in the parameter section and in reading the reply with
        // the platform default charset instead of ISO-8859-1.
        Socket SMAPISocket = null;
        DataOutputStream out = null;
        BufferedReader in = null;

        String rawData = null;
        try {
            SMAPISocket = new Socket(hostName, port);
            out = new DataOutputStream(SMAPISocket.getOutputStream());
            in = new BufferedReader(new InputStreamReader(SMAPISocket.getInputStream()));

            // write cmd then a null
            out.write(functionName.getBytes());
            out.write(B_NULL);

            // write userid and a null
            out.write(userName.getBytes());
            out.write(B_NULL);

            // write password and a null
            out.write(password.getBytes());
            out.write(B_NULL);

            // write parameters
            if (parms != null) {
                // The block is written in one piece with no NUL after it, so the caller must embed
                // every separator, as prototypeCreate and imageReplace do. "&" has no special
                // meaning here.
                out.write(parms.getBytes());
            }

            // write end of function message
            out.write(B_LINETERM);
            out.write(B_LINETERM);
            // Reads the reply the same way as connectRequest: the first line, then further lines
            // only while ready() reports data.
            rawData = in.readLine();
            while (in.ready()) {
                rawData = rawData + in.readLine();
            }
            // cleanup
            out.close();
            in.close();
            SMAPISocket.close();
        } catch (UnknownHostException e) {
            throw new SMAPIException(e.getMessage());
        } catch (IOException e) {
            throw new SMAPIException(e.getMessage());
        }

        if (rawData == null) {
            throw new SMAPIException("Error reading data from SMAPI server."
                    + " " + "rawData is null!");
        }

        return parseServerStream(rawData);
    }

    /**
     * Parses input stream from the SMAPI server.
     *
     * @param data Server stream
     * @return <code>LinkedList</code> of tokens. First two elements are rc and
     * rs, rest are data/return parameters
     */
    private LinkedList parseServerStream(String data) {
        // As parsed here, the reply is the return code, a space, the reason code, a space, then
        // arguments each preceded by four characters and ended by a NUL.
        LinkedList returnTokens = new LinkedList();

        StringBuffer sbData = new StringBuffer(data);
        // readUntilSeeChar leaves the space at the front of the buffer, and deleteCharAt removes
        // it so the next read starts on the following text. If no space exists, the buffer is
        // already empty and deleteCharAt throws StringIndexOutOfBoundsException.
        String rc = readUntilSeeChar(sbData, B_SPACE);
        sbData.deleteCharAt(0);

        String rs = readUntilSeeChar(sbData, B_SPACE);
        sbData.deleteCharAt(0);

        returnTokens.add(rc);
        returnTokens.add(rs);

        // Each pass drops four characters and takes the text up to the next NUL. That NUL stays in
        // the buffer, so from the second pass on it is the first of the four dropped characters.
        // For the text "PPPPabc", NUL, "PPPdef", the passes yield abc and then def. A tail of four
        // or fewer characters ends the loop and is discarded.
        while (sbData.length() > 4) {
            // get rid of 'ARG#'
            sbData.delete(0, 4);
            String curArg = readUntilSeeChar(sbData, B_NULL);
            returnTokens.add(curArg);
        }

        return returnTokens;
    }

    /**
     * Reads until the specified character is encountered and returns that
     * substring.
     *
     * @param sb to read from.
     * @param character to end the substring at.
     * @return <code>String</code> containing the substring.
     */
    private String readUntilSeeChar(StringBuffer sb, byte character) {
        // Turns the byte into a one-character string using the platform charset; for the values 0
        // and 32 used here that gives NUL and space.
        byte[] b = new byte[]{character};

        int nullIndex = sb.indexOf(new String(b));

        // With no delimiter, the whole buffer is returned and cleared, which ends
        // parseServerStream's loop.
        if (nullIndex == -1) {
            String retVal = sb.toString();
            sb.setLength(0);
            return retVal;
        } else {
            String subString = sb.substring(0, nullIndex);
            // The delimiter itself stays at index 0 for the caller to remove. For "12 34" with a
            // space, "12" is returned and " 34" remains.
            sb.delete(0, nullIndex);
            return subString;
        }
    }

    /**
     * Checks the return RC and RS values against the SMAPI documentation and
     * throws exptions where appropriate.
     *
     * @param desc Description of the calling function
     * @param rc Return Code value received
     * @param rs Return Reason value received
     * @throws SMAPIException For the usual SMAPI errors
     */
    private void errorCheck(String desc, int rc, int rs) throws SMAPIException {
        // Returns normally only for rc 0 with rs 0, and for rc 592 once the asynchronous operation
        // has completed. Every other pair throws, either from a specific branch or from the
        // catch-all at the end. Branches that test only some reason codes fall through to that
        // catch-all for the rest.
        desc = desc + ": ";
        String parmDesc;

        // normal mode, no further errors to check
        if (rc == 0 && rs == 0) {
            return;
        }

        // rc == 0 checks
        if (rc == 0) {
            // rc 0 with rs 8 throws even though rc is zero. Methods that treat rs 8 as a status
            // check for it before calling here.
            if (rs == 8) {
                throw new ObjectDirectoryOfflineException(desc + "Request was "
                        + "successful, but the object directory was not brought online.");
            }
        } // rc == 16 checks
        else if (rc == 16) {
            if (rs == 0) {
                throw new SMAPIException(desc + "Input data exceeds the "
                        + "input buffer.");
            }
        } // rc == 12 checks
        else if (rc == 12) {
            // rc 12 throws whatever the reason code.
            throw new SMAPIException(desc + "Output data exceeds the "
                    + "output buffer.");
        } // rc == 592 checks
        else if (rc == 592) {
            // call async
            asynchronousCall(String.valueOf(rs));
            // The reason code of an rc 592 reply is the asynchronous operation ID. Returning after
            // the wait lets the caller carry on as if the request had succeeded at once.
            return;
        } // rc == 24 checks
        else if (rc == 24) {
            // rs 19 is tested before the split below, so it never becomes "Parameter 0:
            // Unrecognized value".
            if (rs == 19) {
                throw new ParmSyntaxErrException(desc + " "
                        + "Parameter value not recognized.");
            }
            // The reason code packs a parameter number and an error number. rs 1013 gives
            // paramNumber 10 and errorNumber 13, which produces "Parameter 10: Value is too long."
            int errorNumber = rs % 100;
            int paramNumber = rs / 100;

            parmDesc = desc + " " + "Parameter " + paramNumber + ": ";

            if (errorNumber == 1) {
                parmDesc += "First character of the list name is a semicolon.  "
                        + "This is not allowed.";
            } else if (errorNumber == 2) {
                parmDesc += "Should contain only '0' or '1'.";
            } else if (errorNumber == 10) {
                parmDesc += "Should be a numeric value.";
            } else if (errorNumber == 11) {
                parmDesc += "Unsupported function.";
            } else if (errorNumber == 13) {
                parmDesc += "Value is too long.";
            } else if (errorNumber == 14) {
                parmDesc += "Value is too short.";
            } else if (errorNumber == 15) {
                parmDesc += "Numeric value less than minimum or null value encountered.";
            } else if (errorNumber == 16) {
                parmDesc += "Characters not 0123456789ABCDEF";
            } else if (errorNumber == 17) {
                parmDesc += "Characters not 0123456789ABCDEF-";
            } else if (errorNumber == 18) {
                parmDesc += "Numeric value greater than maximum";
            } else if (errorNumber == 19) {
                parmDesc += "Unrecognized value";
            } else if (errorNumber == 23) {
                parmDesc += "Conflicting parameter specified";
            } else if (errorNumber == 24) {
                parmDesc += "Required parameter is missing";
            } else if (errorNumber == 25) {
                parmDesc += "Extraneous parameter specified";
            } else if (errorNumber == 26) {
                parmDesc += "Characters not ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            } else if (errorNumber == 36) {
                parmDesc += "Characters not ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            } else if (errorNumber == 37) {
                parmDesc += "Characters not ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-";
            } else if (errorNumber == 42) {
                parmDesc += "Characters not ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789@#$+-:";
            } else if (errorNumber == 43) {
                parmDesc += "Characters not ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789@#$+-:_";
            } else if (errorNumber == 44) {
                parmDesc += "Characters not ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789@#$+-:_=";
            } else if (errorNumber == 45) {
                parmDesc += "Directory name is not valid";
            } else if (errorNumber == 99) {
                parmDesc += "Non-breaking characters: non-blank, non-null, non-delete, "
                        + "non-line-end, non-carriage return, non-line-feed";
            } else {
                // Error numbers not listed still throw, with the number included in the message.
                parmDesc += "Undocumented errorNumber: " + errorNumber;
            }

            // Every rc 24 path ends in ParmSyntaxErrException.
            throw new ParmSyntaxErrException(parmDesc);
        } // rc == 36 checks
        else if (rc == 36) {
            if (rs == 0) {
                throw new NamelistFileUpdateException(desc + "Namelist file cannot be updated.");
            }
        } // rc == 100 checks
        else if (rc == 100) {
            // rc 100 with reason 8, 12 or 16 all throw RequestNotAuthorizedException, each with
            // different text; other reasons fall through to the catch-all.
            if (rs == 8) {
                throw new RequestNotAuthorizedException(desc + "Request denied by external " + "security manager.");
            } else if (rs == 12) {
                throw new RequestNotAuthorizedException(desc + "Request denied by directory " + "manager.");
            } else if (rs == 16) {
                throw new RequestNotAuthorizedException(desc + "Request denied by SMAPI server.");
            }
        } // rc == 104 checks
        else if (rc == 104) {
            if (rs == 0) {
                throw new SMAPIException(desc + "Authorization file not found.");
            }
        } // rc == 106 checks
        else if (rc == 106) {
            if (rs == 0) {
                throw new AuthFileUpdateException(desc + "Authorization file cannot be updated.");
            }
        } // rc == 108 checks
        else if (rc == 108) {
            if (rs == 0) {
                throw new RequestNotAuthorizedException(desc + "Username or password not valid.");
            }
        } // rc == 112 checks
        else if (rc == 112) {
            if (rs == 0) {
                throw new AuthFileEntryDoesNotExist(desc + "Authorization file Entry does not exist.");
            }
        } // rc == 120 checks
        else if (rc == 120) {
            if (rs == 0) {
                throw new RequestNotAuthorizedException(desc + "Username or password not valid.");
            }
        } // rc == 128 checks
        else if (rc == 128) {
            if (rs == 0) {
                throw new PasswordExpiredException(desc + "Password has expired for this user.");
            }
        } // rc == 188 checks - External Security Manager
        else if (rc == 188) {
            // ESM reason codes are not broken down individually
            throw new SMAPIException(desc + "ESM Error: rs=" + rs);

        } // rc == 192 checks - SMAPI
        else if (rc == 192) {
            // rc 192 throws regardless of the reason code, as rc 188 above does.
            throw new SMAPIException(desc + "SMAPI Server authentication "
                    + "internal Error: rs=" + rs);
        } // rc == 196 checks
        else if (rc == 196) {
            // Every rc 196 reply throws here; only rs 10 and rs 11 get specific messages.
            if (rs == 10) {
                throw new SMAPIException(desc + "Parameter list contains "
                        + "too many parameters.");
            } else if (rs == 11) {
                throw new SMAPIException(desc + "Parameter list contains "
                        + "too few parameters.");
            } else {
                throw new SMAPIException(desc + "Internal server error: rs=" + rs);
            }
        } // rc == 200 checks
        else if (rc == 200) {
            // rc 200 maps the listed reason codes from 0 to 36 to their own exceptions; a reason
            // not listed reaches the catch-all.
            if (rs == 0) {
                throw new SMAPIException(desc + "Image operation error.");
            } else if (rs == 4) {
                throw new ImageNotFoundException(desc + "Guest not found.");
            } else if (rs == 8) {
                throw new ImageAlreadyActiveException(desc + "Guest is already active.");
            } else if (rs == 12) {
                throw new ImageNotActiveException(desc + "Guest not active.");
            } else if (rs == 16) {
                throw new SMAPIException(desc + "This guest is currently being deactivated.  You action was not performed.");
            } else if (rs == 24) {
                throw new ListNotFoundException(desc + "The specified namelist was not found");
            } else if (rs == 28) {
                throw new SomeImagesNotActivatedException(desc + "Some guests in the list could not be activated.");
            } else if (rs == 32) {
                throw new SomeImagesNotDeactivatedException(desc + "Some guests in the list could not be deactivated.");
            } else if (rs == 36) {
                throw new SMAPIException(desc + "Deactivate/recycle operatrion is taking longer than expected.");
            }
        } // rc == 204 checks
        else if (rc == 204) {
            // For rc 204, reasons 4, 8 and 20 have dedicated exception types, while 0, 12 and 16
            // raise a plain SMAPIException.
            if (rs == 0) {
                throw new SMAPIException(desc + "Image device usage error");
            } else if (rs == 4) {
                throw new ImageDeviceExistsException("Guest's device already exists");
            } else if (rs == 8) {
                throw new ImageDeviceNotFoundException("That guest does not have the specefied device");
            } else if (rs == 12) {
                throw new SMAPIException(desc + "Image device is busy.");
            } else if (rs == 16) {
                throw new SMAPIException(desc + "Image device is not available.");
            } else if (rs == 20) {
                throw new ImageDeviceAlreadyConnectedException(desc + "Image device is already connected.");
            }
        } // rc == 208 checks
        else if (rc == 208) {
            // For rc 208, both rs 28 and rs 32 raise ImageDiskPasswordException, told apart only
            // by their message text.
            if (rs == 4) {
                throw new ImageDiskInUseException(desc + "Image disk in use.");
            } else if (rs == 8) {
                throw new ImageDiskNotInUseException(desc + "Image disk not in use.");
            } else if (rs == 12) {
                throw new ImageDiskNotAvailableException(desc + "Image disk is not available.");
            } else if (rs == 16) {
                throw new ImageDiskCantBeSharedException(desc + "Image disk cant be shared as requested.");
            } else if (rs == 20) {
                throw new ImageDiskAlreadySharedException(desc + "Disk already shared.");
            } else if (rs == 28) {
                throw new ImageDiskPasswordException(desc + "A password is needed to access this disk");
            } else if (rs == 32) {
                throw new ImageDiskPasswordException(desc + "Incorect disk password given.");
            }
        } // rc == 212 checks
        else if (rc == 212) {
            // rc 212 covers partner images, LANs, devices and virtual switches. rs 36 raises the
            // same VSwitchAlreadyExistsException that virtualSwitchCreate raises for rc 99.
            if (rs == 4) {
                throw new PartnerImageNotFoundException(desc + "Partner Image not found");
            } else if (rs == 8) {
                throw new ImageNotAuthorizedException(desc + "image is not authorized to connect.");
            } else if (rs == 12) {
                throw new LANDoesNotExistException(desc + "That Guest lan does not exist");
            } else if (rs == 16) {
                throw new ImageNotFoundException(desc + "The guest who suposedly owns this device does not exist.");
            } else if (rs == 20) {
                throw new ImageNotActiveException(desc + "The guest specified as LAN owner is not active.");
            } else if (rs == 24) {
                throw new LANAlreadyExistsException(desc + "That Guest lan already exists");
            } else if (rs == 28) {
                throw new ImageDeviceTypeException(desc + "Image device type error.");
            } else if (rs == 32) {
                throw new ImageDeviceNotConnectedException(desc + "The image device is not connected");
            } else if (rs == 36) {
                throw new VSwitchAlreadyExistsException(desc + "That VSwitch already exists");
            } else if (rs == 40) {
                throw new VSwitchDoesNotExistException(desc + "That VSwitch does not exist");
            } else if (rs == 44) {
                throw new AccessAlreadyGrantedException(desc + "Access already granted to that guest for this network.");
            } else if (rs == 48) {
                throw new VSwitchVLANNotFound(desc + "The requested VSwitch does not have the given VLan ID.");
            } else if (rs == 96) {
                // rs 96 raises a plain SMAPIException.
                throw new SMAPIException("Could not connect user to LAN."
                        + "  Unknown reason.");
            }
        } // rc == 300 checks
        else if (rc == 300) {
            // For rc 300, reasons 8 to 20 have typed exceptions; reasons 22 to 52 raise a plain
            // SMAPIException with distinct messages.
            if (rs == 8) {
                throw new DeviceNotFoundException(desc + "That device was not found.");
            } else if (rs == 10) {
                throw new DeviceNotAvailableForAttachmentException(desc + "Device not available for attachment.");
            } else if (rs == 12) {
                throw new DeviceNotAVolumeException(desc + "This device is not a volume.");
            } else if (rs == 14) {
                throw new NoFreeModesException(desc + "No free modes.");
            } else if (rs == 16) {
                throw new DeviceVaryOnlineFailedException(desc + "Varying the device online has failed.");
            } else if (rs == 18) {
                throw new VolumeLabelNotFoundException(desc + "Volume label not found in system config.");
            } else if (rs == 20) {
                throw new VolumeLabelInUseException(desc + "Volume label already in use in system config.");
            } else if (rs == 22) {
                throw new SMAPIException(desc + "Parm disks 1 and 2 are the same.");
            } else if (rs == 24) {
                throw new SMAPIException(desc + "Error linking Parm disks 1 or 2.");
            } else if (rs == 28) {
                throw new SMAPIException(desc + "Parm disks 1 or 2 not RW.");
            } else if (rs == 32) {
                throw new SMAPIException(desc + "System config not found on parm disk 1.");
            } else if (rs == 34) {
                throw new SMAPIException(desc + "System config has bad data.");
            } else if (rs == 36) {
                throw new SMAPIException(desc + "Syntax errors updating sysconfig.");
            } else if (rs == 38) {
                throw new SMAPIException(desc + "CP disk modes not available.");
            } else if (rs == 40) {
                throw new SMAPIException(desc + "parm disk 1 or 2 is full.");
            } else if (rs == 42) {
                throw new SMAPIException(desc + "parm disk 1 or 2 access denied.");
            } else if (rs == 44) {
                throw new SMAPIException(desc + "parm disk 1 or 2 missing password.");
            } else if (rs == 46) {
                throw new SMAPIException(desc + "parm disk 1 or 2 incorrect password.");
            } else if (rs == 48) {
                throw new SMAPIException(desc + "parm disk 1 or 2 is not in server's user directory.");
            } else if (rs == 50) {
                throw new SMAPIException(desc + "Error in release of CPRELEASE parm disk 1 or 2.");
            } else if (rs == 52) {
                throw new SMAPIException(desc + "Error in access of CPACCESSparm disk 1 or 2.");
            }
        } // rc == 396 checks
        else if (rc == 396) {
            // rc 396 throws for every reason code; only rs 44 gets SSSSENDFailedException.
            if (rs == 40) {
                throw new SMAPIException(desc + "This could be an error, or "
                        + "it could mean just about anything.");
            } else if (rs == 44) {
                throw new SSSSENDFailedException(desc + "SSSSEND has timed out");
            } else {
                // Reasons other than 40 and 44 keep the reason code in the message.
                throw new SMAPIException(desc + "Unknown Internal system error" + ". rs=" + rs);
            }
        } // rc == 400 checks
        else if (rc == 400) {
            // For rc 400, reasons 4, 8, 12, 20 and 24 have typed exceptions, while 0 and 16 raise
            // a plain SMAPIException.
            if (rs == 0) {
                throw new SMAPIException(desc + "Image definition error");
            } else if (rs == 4) {
                throw new ImageDefNotFoundException("Could not find that guests directory entry.");
            } else if (rs == 8) {
                throw new ImageAlreadyDefinedException("A guest with that name has already been defined.");
            } else if (rs == 12) {
                throw new ImageLockedException("Guest is locked");
            } else if (rs == 16) {
                throw new SMAPIException(desc + "Guest could not be deleted.");
            } else if (rs == 20) {
                throw new PrototypeNotFoundException(desc + "prototype not found.");
            } else if (rs == 24) {
                throw new ImageNotLockedException("Image is not locked.");
            }
        } // rc == 404 checks
        else if (rc == 404) {
            // For rc 404, only reasons 4 and 8 have typed exceptions.
            if (rs == 0) {
                throw new SMAPIException(desc + "Image device definition error");
            } else if (rs == 4) {
                throw new ImageDeviceDefinedException(desc + "Image device already defined");
            } else if (rs == 8) {
                throw new ImageDeviceNotDefinedException(desc + "Image device not defined");
            } else if (rs == 24) {
                throw new SMAPIException(desc + "Image device type not same as source");
            } else if (rs == 28) {
                throw new SMAPIException(desc + "Image device size not same as source");
            }
        } // rc == 408 checks
        else if (rc == 408) {
            // For rc 408, reasons 4, 8 and 24 are listed; others reach the catch-all.
            if (rs == 4) {
                throw new ImageDiskAlreadyDefinedException(desc + "Image disk already defined.");
            } else if (rs == 8) {
                throw new ImageDiskNotDefinedException(desc + "Image disk not defined.");
            } else if (rs == 24) {
                throw new ImageSpaceNotAvailableException(desc + "Requested amount of disk space not available.");
            }
        } // rc == 412 checks
        else if (rc == 412) {
            // For rc 412, only reasons 4 and 16 are listed.
            if (rs == 4) {
                throw new PartnerImageNotFoundException(desc + "Partner Image not found");
            } else if (rs == 16) {
                throw new ImageDeviceNotConnectedException(desc + "Image device not connected or device "
                        + "could not be disconnected because "
                        + "the given parameters do not match "
                        + "the directory parameters.");
            }
        } // rc == 416 checks
        else if (rc == 416) {
            // rc 416 reuses the disk share and disk password exception types from the rc 208
            // branch for reasons 16, 28 and 32.
            if (rs == 0) {
                throw new PrototypeDefinitionException(desc + "Prototype definitiion error.");
            } else if (rs == 4) {
                throw new PrototypeNotFoundException(desc + "prototype not found.");
            } else if (rs == 8) {
                throw new PrototypeAlreadyExistsException(desc + "Prototype already exists.");
            } else if (rs == 16) {
                throw new ImageDiskCantBeSharedException(desc + "Image disk cant be shared as requested.");
            } else if (rs == 28) {
                throw new ImageDiskPasswordException(desc + "A password is needed to access this disk");
            } else if (rs == 32) {
                throw new ImageDiskPasswordException(desc + "Incorect disk password given.");
            }
        } // rc == 420 checks
        else if (rc == 420) {
            // For rc 420, reasons 4, 8, 12 and 36 have typed exceptions.
            if (rs == 4) {
                throw new DASDGroupRegionVolumeAlreadyDefinedException(desc + "That group, region, or volume has already been " + "defined.");
            } else if (rs == 8) {
                throw new DASDGroupRegionVolumeNotDefinedException(desc + "That group, region, or volume his not " + "defined.");
            } else if (rs == 12) {
                throw new DASDRegionNameException(desc + "That region name is not included in the group.");
            } else if (rs == 36) {
                throw new DASDofflineOrNotDASD(desc + "The requested volume is offline or is not a DASD device.");
            }
        } // rc == 440 checks
        else if (rc == 440) {
            // rc 440, 444 and 448 follow one pattern: rs 0 and rs 12 raise the general policy
            // exception, rs 4 the too-long one and rs 8 the too-short one.
            if (rs == 0) {
                throw new PolicyImageException(desc + "Image name violates acceptable naming policy.");
            } else if (rs == 4) {
                throw new PolicyImageNameTooLongException(desc + "Image name is too long.");
            } else if (rs == 8) {
                throw new PolicyImageNameTooShortException(desc + "Image name is too short.");
            } else if (rs == 12) {
                throw new PolicyImageException(desc + "Image name violates acceptable naming policy.");
            }
        } // rc == 444 checks
        else if (rc == 444) {
            if (rs == 0) {
                throw new PolicyPasswordException(desc + "Password violates acceptable naming policy.");
            } else if (rs == 4) {
                throw new PolicyPasswordTooLongException(desc + "Password is too long.");
            } else if (rs == 8) {
                throw new PolicyPasswordTooShortException(desc + "Password is too short.");
            } else if (rs == 12) {
                throw new PolicyPasswordException(desc + "Password violates acceptable naming policy.");
            }
        } // rc == 448 checks
        else if (rc == 448) {
            if (rs == 0) {
                throw new PolicyAccountException(desc + "Account number violates acceptable naming policy.");
            } else if (rs == 4) {
                throw new PolicyAccountNumberTooLongException(desc + "Account number is too long.");
            } else if (rs == 8) {
                throw new PolicyAccountNumberTooShortException(desc + "Account number is too short.");
            } else if (rs == 12) {
                throw new PolicyAccountException(desc + "Account number violates acceptable naming policy.");
            }
        } // rc == 500 checks
        else if (rc == 500) {
            // For rc 500, all five listed reasons raise a plain SMAPIException; others reach the
            // catch-all.
            if (rs == 0) {
                throw new SMAPIException(desc + "Directory manager request could" + " " + "nto be completed.");
            } else if (rs == 4) {
                throw new SMAPIException(desc + "Directory manager not accepting " + "updates.");
            } else if (rs == 8) {
                throw new SMAPIException(desc + "Directory manager not available.");
            } else if (rs == 12) {
                throw new SMAPIException(desc + "Directory manager has been disabled.");
            } else if (rs == 16) {
                throw new SMAPIException(desc + "Directory manager was " + "interrupted.");
            }
        } // rc == 504 checks
        else if (rc == 504) {
            // rc 504 throws for any reason code, with the reason in the message.
            throw new SMAPIException("Directory manager error: "
                    + "Target ID Not added.  rs=" + rs);
        } // rc == 596 checks
        else if (rc == 596) {
            // rc 596 always throws here. imageDiskCopy and imageDiskCopyDM handle the 596/3212
            // pair before calling.
            if (rs == 3519) {
                throw new SMAPIException(desc + "Directory manager error: "
                        + "Datamove machines not defined or incorrectly defined.");
            } else {
            throw new SMAPIException(desc + "Directory manager error."
                    + "  rs=" + rs);
        }
        } // rc == 600 checks
        else if (rc == 600) {
            // rs 128 is not listed for rc 600, which is why sharedStorageFindPageRange and
            // sharedStorageCreate test for it themselves.
            if (rs == 8) {
                throw new PageRangeException(desc + "Bad page range specified.");
            } else if (rs == 12) {
                throw new ImageNotActiveException(desc + "Guest not active.");
            } else if (rs == 16) {
                throw new SaveSegmentException(desc + "Could not save segment.  Unknown reason.");
            } else if (rs == 20) {
                throw new RequestNotAuthorizedException(desc + "not authorized for function on "
                        + "this segment.");
            } else if (rs == 24) {
                throw new SMAPIException(desc + "Conflicting Parameters.");
            } else if (rs == 28) {
                throw new SegmentNotFoundException(desc + "requested segment does not exist.");
            } else if (rs == 299) {
                throw new SegmentFileAlreadyExistsException(desc + "Class S (skeleton) segment file already exists.");
            }
        } // rc == 700 checks
        else if (rc == 700) {
            // rc 700 and rc 800 throw regardless of the reason code.
            throw new SMAPIException(desc + "Null password entered for "
                    + "untrusted user.");
        } // rc == 800 checks
        else if (rc == 800) {
            throw new SMAPIException(desc + "VMRM Error.  VMRM exceptions have"
                    + " not yet been enumerated.");
        } // rc == 999 checks
        else if (rc == 999) {
            // Only rs 0 is listed for rc 999. Any pair not thrown above, including unlisted
            // reasons of a known rc, ends at the catch-all below, so no unlisted pair ever returns
            // silently.
            if (rs == 0) {
                throw new SMAPIException(desc + "Function call is "
                        + "unsupported in this version .");
            }
        }

        // couldn't find a matching error.
        throw new SMAPIException(desc + "Unknown RC/RS pair! rc=" + rc
                + " rs=" + rs);
    }
}
