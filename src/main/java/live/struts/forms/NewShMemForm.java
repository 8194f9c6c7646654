package live.struts.forms;

public class NewShMemForm extends LiveForm
{
   /** The name of the shared memory segment to create.
    */
   private String segName = "";

   /** The size of the segment to create.
    */
   private String segSize = "";

   /**Set the segment's size.
    */
   public void setSegSize(String segsize)
   {
      segSize = segsize;
      // The size must parse as a Java int, so "-1" passes, while "1M" or an empty string is
      // reported as segSize.malformed.
      Validations.validateInt(this, segsize, "segSize.malformed");
   }

   /** Get the segment's size.
    */
   public String getSegSize()
   {
      return segSize;
   }

   /** set the segment's name.
    */
   public void setSegName(String name)
   {
      segName = name;
      Validations.validateSegmentName(this, name);
   }

   /** get the segment's name.
    */
   public String getSegName()
   {
      return segName;
   }
}
