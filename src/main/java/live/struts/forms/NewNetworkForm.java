/*
 * Holds a new network's name, ports and address, uppercasing names and ports; each setter
 * validates the value as given.
 */
package live.struts.forms;

public class NewNetworkForm extends LiveForm
{
    private String networkName;

    private String portname;

    private String address;

    public String getNetworkName()
    {
	return networkName;
    }

    public String getPortname()
    {
	return portname;
    }

    public String getAddress()
    {
	return address;
    }

    public void setNetworkName(String nname)
    {
	networkName = nname.toUpperCase();
	Validations.validateNetworkName(this, nname);
    }

    public void setPortname(String pname)
    {
	portname = pname.toUpperCase();
	// One to three port names separated by single spaces pass, and so does an empty string.
	Validations.validateNetworkPort(this, pname);
    }

    public void setAddress(String address)
    {
	this.address = address;
	// An empty address passes; any other must parse as an int.
	Validations.validateNetworkRAddr(this, address);
    }
}
