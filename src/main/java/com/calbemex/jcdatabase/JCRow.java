package com.calbemex.jcdatabase;

  // A JCRow is retrieved from the database via JCTable. The get methods
  // can be used to read the column values of the row. The set methods
  // are used to change them.
public class JCRow {
  
  public JCTable table;  // TableObject where this data is from
  /**
   * All values are held as text and converted on each get, whatever the column's declared
   * datatype.
   */
  private String value[] = new String [JCDataDefinition.maximumNumberOfColumns];
  
  /**
   * Constructor creates a 'blank' JCRow for the given table, TABLE.
   */
  public JCRow(JCTable t) {
    table = t;
    
    // Only defined columns start as "", and the numeric getters treat "" as 0.
    for (int i = 0; i < table.definition.numberOfColumns; i++) value[i] = "";
  }
  
  /*
   ///////////////////////////////////////////////////////////////
   // The following can be used to retrieve the actual values from a row
   ///////////////////////////////////////////////////////////////
   */
  
  /**
   * Retrieves the integer stored at COLUMNNUMBER
   */
  public final int getInt(int columnNumber) {
    if (value[columnNumber].equals("")) 
      return 0;
    return Integer.parseInt(value[columnNumber]); // Convert from string to integer
  }
  
  /**
   * Retrieves the integer stored under the label COLUMNLABEL
   */
  public final int getInt(String columnLabel) {
    // An unknown label yields -1 here, so value[-1] throws ArrayIndexOutOfBoundsException.
    int i = getColumnNumber(columnLabel);
    
    if (value[i].equals("")) 
      return 0;
    return Integer.parseInt(value[i]); // Convert from string to integer
  }
  
  /**
   * Retrieves the string stored at COLUMNNUMBER
   */
  public final String getString(int columnNumber) {
	// Trim trailing spaces and turn '_' characters into spaces
    return characterReplace(JCTable.stringWithTrailingCharactersTrimmed(value[columnNumber],' '),'_',' ');
  }
  
  /**
   * Retrieves the string stored under the label COLUMNLABEL
   */
  public final String getString(String columnLabel) {
    int i = getColumnNumber(columnLabel);
    // Trim trailing spaces and turn '_' characters into spaces
    return characterReplace(JCTable.stringWithTrailingCharactersTrimmed(value[i],' '),'_',' ');
  }
  
  /**
   * Retrieves a float stored in the column specified.
   */
  public final float getFloat(String columnLabel) {
    int i = getColumnNumber(columnLabel);
    
    
    if (value[i].equals("")) 
      return 0;
    return Float.parseFloat(value[i]);
  }
  
  /**
   * Retrieves a float stored in the column specified.
   */
  public final float getFloat(int columnNumber) {
	  if (value[columnNumber].equals("")) 
	      return 0;
	    return Float.parseFloat(value[columnNumber]);
  }
  
  /*
   ///////////////////////////////////////////////////////////////
   // The following can be used to set the values in a row
   ///////////////////////////////////////////////////////////////
   */
 
  /**
   * Sets the current row and 'columnNumber' to 'number'
   */
  public final boolean setInt(int columnNumber, int number) {
    // Integers are stored as decimal text, so 42 becomes "42" and getInt parses it back.
    return setString(columnNumber, number + ""); // convert the number to a string
  }
  
  /**
   * Sets the current row and column with TAG to the number number
   */
  public final boolean setInt(String tag, int number) {
    return setString(tag, number + ""); // convert the number to a string
  }
  
  /**
   * Sets the current row and column with name COLUMNNAME to the string value VALUE
   */
  public final boolean setString(String columnName, String val) {
    int i = getColumnNumber(columnName);
    // Only the name-based setters report an unknown column. The index-based setter always returns
    // true.
    if (i == -1) 
      return false;
    
    value[i] = val;
    return true;
  }
  
  /**
   * Sets the current row and 'columnNumber' to the string value VALUE
   */
  public boolean setString(int columnNumber, String val) {
    value[columnNumber] = val;
    return true;
  }
 
  /** 
   * Sets the current row and column with column name COLUMNNAME to the floating 
   * number NUMBER
   */
  public boolean setFloat(String columnName, float number) {
    // Float text can take the exponent form, for example "1.0E10", which Float.parseFloat reads
    // back.
    return setString(columnName, number +""); // convert the number to a string
  }  
  
  /** 
   * Sets the current row and column COLUMNNUMBER to the floating 
   * number NUMBER
   */
  public boolean setFloat(int columnNumber, float number) {
	    return setString(columnNumber, number +""); // convert the number to a string
  }

  /*
   ////////////////////////////////////////////////////////////////////////////////////////
   ////////////////////////////////////////////////////////////////////////////////////////
   // The following functions are for internal use
   ////////////////////////////////////////////////////////////////////////////////////////
   ////////////////////////////////////////////////////////////////////////////////////////
   */
  
  /**
   * Looks up the column number of the column named 'columnName' (case-insensitive).
   * Valid column names are the ones given in the Table's data definition.
   * Returns -1 if no such column exists.
   */
  private int getColumnNumber (String columnName) {
    int i;
    
    i = 0;
    while (i < table.definition.numberOfColumns) {
      // Names match case-insensitively, and if two columns share a name the lower index wins.
      if (table.definition.columnName[i].equalsIgnoreCase(columnName) ) {
        return i;
      }      
      i++;
    }
    
    System.err.println ("Column name not found: " + columnName);
    
    return -1;
  }    
  
  public static String characterReplace(String s, char oldchar, char newchar) {
    // Change the string into a straight byte buffer
    
    if (s == null) return "null";
    // Bytes come from the platform default encoding, so only characters encoded as a single byte
    // equal to oldchar are replaced.
    byte byteBuffer[] = s.getBytes();
    
    for (int i = 0; i < byteBuffer.length; i++)  
      if ( byteBuffer[i] == oldchar)
        byteBuffer[i] = (byte) newchar;
    
    // Return a string of the resulting characters
    return new String(byteBuffer);
  }  
}
