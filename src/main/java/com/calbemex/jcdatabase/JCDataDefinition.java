package com.calbemex.jcdatabase;

import java.io.IOException;
import java.io.RandomAccessFile;

  // Class data definition reads the TABLENAME.DEF file to define the 
  // columns, types and sizes of the table.
public class JCDataDefinition {
 
  /**
   * The table name is used as a path prefix, so "orders" reads orders.def relative to the working
   * directory.
   */
  final String dataDefinitionFileExtension = ".def";
  
  // Values for the datatypes
  static final int DATATYPE_INTEGERNUMBER = 0;
  static final int DATATYPE_AUTOINTEGER = 1;
  static final int DATATYPE_TEXT = 2;
  static final int DATATYPE_REALNUMBER = 3;
  
  static final int maximumNumberOfColumns = 100;
  private RandomAccessFile file;
  public String tableName;
  public int numberOfColumns;
  int rowSizeInBytes;
  /**
   * Every per-column array has a fixed 100 slots, and index i describes the i-th accepted line of
   * the .def file.
   */
  int dataType[] = new int[maximumNumberOfColumns];    // Datatypes indexed by column number
  String columnName[] = new String[maximumNumberOfColumns];
  int dataLength[] = new int[maximumNumberOfColumns];     // Length of this column in bytes
  int maximumInteger[] = new int[maximumNumberOfColumns];    // maximum number in this column
  
  public JCDataDefinition(String tableToUse) {
    this.tableName = tableToUse;
    
    // The definition file is read once here and closed, so later changes to the .def file have no
    // effect on this object.
    openDefinitionFile();  // creates 'file'
    cacheDataDefinition(); // initializes all data definition variables
    closeDefinitionFile();
  }
  
  private void openDefinitionFile() {
    // Open the .DEF file for the table.
    try {
      file = new RandomAccessFile(tableName + dataDefinitionFileExtension, "r");
      if (file == null) {System.err.println("Cannot access " + tableName + dataDefinitionFileExtension ); System.exit(0);}    
    } catch (IOException e) {
      System.err.println("Cannot access " + tableName + dataDefinitionFileExtension);
      System.exit(0);
    }
  }
  
  private void closeDefinitionFile() {
    try {
      file.close();
    } catch (IOException e) {
      System.err.println("Cannot access " + tableName + dataDefinitionFileExtension );
    }
  }
  
  private void cacheDataDefinition() {
	    try {
	      file.seek(0);  // Start at the beginning of the .DEF file.
	      int column = 0;
	      rowSizeInBytes = 0;  // Row size in bytes
	      // Reading stops once a single byte is left, so a final one-character line is never read.
	      // Such a line would be skipped by the length check anyway.
	      while (file.getFilePointer() < file.length() - 1) {
	        String line = file.readLine();
	        
	        // Lines with fewer than 5 characters are skipped.
	        if (line.length() < 5) continue;
	        
	        // Words must be separated by exactly one space. "integer  id" splits into "integer",
	        // "" and "id", so the column name would be empty.
	        String word[] = breakSentenceIntoWords( line, " ");
	        
	          // Datatype declaration needs at least two words
	        if (word.length < 2) {
	          System.err.println("Column " + column + " in " + tableName + 
	                             dataDefinitionFileExtension + 
	                             "contains fewer than two words. Require 'string [columnName] [length]' or 'integer [columnName]' or " +
	                             "'integer [columnName] autonumber'.");
	            System.exit(0);
	          }
	        
	        columnName[column] = word[1];   // Name of this column.
	          
	          // Determine the datatype
	        if (word[0].equalsIgnoreCase("integer") ) {
	          dataType[column] = DATATYPE_INTEGERNUMBER;
	          // Integer and float columns always take 4 bytes. A string column takes the byte
	          // count given as its third word.
	          dataLength[column] = 4;
	            
	          // A third word 'autonumber' makes this an auto-numbered integer
	          if ( word.length > 2 && word[2] != null && word[2].equalsIgnoreCase("autonumber"))
	            dataType[column] = DATATYPE_AUTOINTEGER; 
	          
	          
	        } else if (word[0].equalsIgnoreCase("float") ) {
	          dataType[column] = DATATYPE_REALNUMBER;
	          dataLength[column] = 4;
	        } else if (word[0].equalsIgnoreCase("string") ) {
	          dataType[column] = DATATYPE_TEXT;
	          
	          if ( word.length > 2 ) {
	            try {
	            	dataLength[column] = Integer.parseInt(word[2]);
	            } catch (Exception e) {
	            	System.err.println("Error in " + tableName + 
	                                ".DEF: String '" + word[1] + "' uses an invalid number for the length '" + word[2] + 
	                                "' on line " + (column + 1) );
	                 System.exit(0);
	            }
	          } else {
	        	  System.err.println("Error in " + tableName + 
	                             ".DEF: String length expected as the third word on line " + (column + 1));
	             System.exit(0);
	          }
	        } else {
	          System.err.println("Error: Unknown datatype '" + word[0] + "' in " +  
	                             tableName + dataDefinitionFileExtension);
	          System.exit(0);
	        }
	          
	          // Update the row size
	        rowSizeInBytes += dataLength[column];
	          
	          // Increment the column
	        column ++;
	          
	        if (column > maximumNumberOfColumns) {System.err.println("Maximum number of columns exceeded in table " + 
	                                                                 tableName + dataDefinitionFileExtension); System.exit(0); }
	        
	        }
	        
	        // When the .DEF file has been processed store the number of columns:
	        numberOfColumns = column;
	        
	        // Clear the maximum integers for each column in the table
	        for (int i=0; i < numberOfColumns;i++)
	          maximumInteger[i] = -1;
	        
	        
	      } catch (IOException e){
	          // After an I/O error the definition keeps only the columns read so far, and
	          // numberOfColumns is not updated.
	          System.err.println("JCDataDefinition: File error with " + tableName + dataDefinitionFileExtension);
	      }
	    }
  
    // Takes a string and breaks it into words based on the delimeter given
  public static String[] breakSentenceIntoWords(String sentence, String separator) {
    int bufferSize, numberOfWords;
    String character, outputBuffer[], output[];
    
    numberOfWords = 0;
    // A sentence of n characters holds at most n separators and so at most n + 1 words, which
    // fixes the buffer size.
    bufferSize = sentence.length() + 1;
    outputBuffer = new String[bufferSize];
    
    for (int i = 0; i < bufferSize; i++)
      outputBuffer[i] = "";
    
    
      // A new string is started when the separator is encountered
    for (int i = 0; i < sentence.length(); i++) {
      // Each character is compared as a one-character string, so a separator longer than one
      // character never matches.
      character = sentence.substring(i,i+1);
      
      // Every separator starts a new word, even when no characters precede it. " a b " gives "",
      // "a", "b" and "".
      if (character.equals(separator)) 
        numberOfWords ++;
      else
        outputBuffer[numberOfWords] = outputBuffer[numberOfWords] + character;
    } 
    
    // Copy the outputBuffer[] into the array 'output[]'
    output = new String[numberOfWords + 1];
    for (int i = 0; i < numberOfWords + 1; i++)
      output[i] = outputBuffer[i];
    
    return output;
  }  
  
  // For debugging purposes
  private void printTableInformation () {
    System.err.println("Row length = " + rowSizeInBytes + " bytes");
    System.err.println("Number of columns = " + numberOfColumns); 
    System.err.println("Column Information (column, length, datatype): ");
    for (int i=0; i < numberOfColumns; i++) {
      System.err.println("(" + i + ", " + dataLength[i] + ", " + dataType[i] + ") ");
    }   
  }
}
