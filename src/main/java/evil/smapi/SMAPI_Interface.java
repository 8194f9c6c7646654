/*
 * Sends one request to a socket server and returns its single-line reply. main reads host and
 * port, then calls connectAndLogin, which sends a login request through NameListQuery to
 * ConnectRequest. ConnectRequest opens a new socket, writes the function name, userid, password
 * and request, each ending in a zero byte, reads one line, and closes. NameListQuery prints the
 * first two reply tokens as integers.
 */
package evil.smapi;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import live.constants.Properties;

	public class SMAPI_Interface { 

	    public static void main(String[] args) {
			// Host and port come from the system properties named in Properties.live, with the
			// literals used when those properties are unset.
			String hostname = System.getProperty(Properties.live.host, "203.0.113.10");
			int port = Integer.getInteger(Properties.live.port, 44444);
			String admin = "ADMINUSR";
			String password = "PASSWORD";
			SMAPI_Interface smapi = new SMAPI_Interface();
		    smapi.connectAndLogin(hostname, port, admin, password);
			
		}	         
	    
	    
	 
		
		/**
		 * Zero byte that ends every field written to the server.
		 */
		byte nullByte = 0x00;

	    public String NameListQuery(String request, String inUserid, String inPassword, int port, String hostName)
	    {
	    	String reply = ConnectRequest("DMSCSNLQ",inUserid,inPassword, port,hostName,request);     	
	         // The reply starts with two numeric tokens, which are printed.
	     StringTokenizer replyTokens = new StringTokenizer(reply);	         	    
	         
	            // If the reply has fewer than two tokens, nextToken throws NoSuchElementException;
	            // a non-numeric token throws NumberFormatException.
	            Integer returnCode = new Integer(replyTokens.nextToken());
	     	    Integer reasonCode = new Integer(replyTokens.nextToken());
	    	    System.out.println(returnCode);
	    	    System.out.println(reasonCode);
	    	    
	    	    return reply;
	    	
	    }
	    
		/**
		 * Splits on whitespace and puts a zero byte after each token, so "a b" becomes "a\0b\0";
		 * empty or all-whitespace input returns null.
		 */
		public String PaddingAdd(String inData)
	  	 {
		   	 String outString = null;           

		    StringTokenizer st = new StringTokenizer(inData);           

		    while(st.hasMoreTokens())
		    {
		    	outString = (outString == null ? "" : outString) + st.nextToken() + (char) nullByte;			
		    }
		        
		    return outString;
		}
		
	    public String ConnectRequest(String functionName,String userid,String password,int port,String hostName,String inString)
		{
	        Socket socket = null;	                      
			DataOutputStream out = null;
			BufferedReader in = null;
							
			inString = PaddingAdd(inString);  		
			String retString=null;
			
			try 
			{
				socket = new Socket(hostName,port);	    	    
				out = new DataOutputStream(socket.getOutputStream());
				in = new BufferedReader(new InputStreamReader(socket.getInputStream()));    	    	    
		       	 
			}
			catch (UnknownHostException e) 
		    {
				System.err.println("Don't know about host: SMAPI.");
			}
			catch (IOException e) 
			{
				System.err.println("Couldn't get I/O for the connection to: SMAPI.");
				System.err.println(e);
			}
			catch(NullPointerException ne)
			{
				System.err.println("Null Pointer Exception");
			}
			
			try
			{
				
				//WRITE FUNCTION NAME
				out.write(functionName.getBytes());
				// getBytes uses the platform default charset.
				out.write(nullByte);
				
				// WRITE USER ID 				
	  		    out.write(userid.getBytes());
	  		    out.write(nullByte);

	  		    // WRITE PASSWORD
	  		    out.write(password.getBytes());
	  		    out.write(nullByte);      		    

	  		    //WRITE INPUT STRING
	  		    out.write(inString.getBytes());
	  		    out.write(nullByte);
         		    
         		 
				
	        	    //FETCH THE OUTPUT STRING FROM SMAPI SERVER
				retString = in.readLine();    	    
			 
				   // Each request uses its own connection, closed once the reply line is read.
				   out.close();
			       in.close();
				   socket.close();
		    	 
			}
			catch (UnknownHostException e) 
			{
		    		System.out.println(e);
		    }
			catch (IOException e) 
			{
		    		System.out.println(e);
		    }
		    catch(NullPointerException ne)
			{
				System.err.println("Null Pointer Exception");
			}
		     
	     	// Stays null when the connection or I/O fails, since those errors are printed rather
	     	// than thrown.
	     	return retString;		     
		}
		
		public void connectAndLogin(String hostname, int port, String adminName, String password)  {
			// The request already ends in a zero byte, and PaddingAdd and ConnectRequest each add
			// one, so it is sent as login followed by three zero bytes.
			NameListQuery("login" + (char) nullByte,
					  adminName, 
					  password,
					  port,
					  hostname);
		
		}
	  
	}
