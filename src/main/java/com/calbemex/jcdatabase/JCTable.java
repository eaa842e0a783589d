package com.calbemex.jcdatabase;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Fixed-width rows in "<tableName>.dat". Each public operation opens the file, scans it from
 * offset 0 in steps of definition.rowSizeInBytes and closes it again. Rows are located by byte
 * offset only, so the column widths in the definition must add up to rowSizeInBytes.
 */
public class JCTable {

	/**
	 * Compared against the running row count in getMaxInteger(int); a count above 99 sets
	 * insertNotPermitted for the rest of this object's life.
	 */
	final static int maximumNumberOfRecords = 99;
	/**
	 * Once true, insert, insertRowAtPointer and insertRowAtPointerWithoutAutonumber all print the
	 * message and write nothing. Nothing in this class sets it back to false.
	 */
	boolean insertNotPermitted = false;
	final String recordsExceededMessage = "\nInsert ignored. 100 records cannot be exceeded with the non-commercial version of JCDatabase. Please visit www.vendor.example/JCDatabase for registration instructions.\n";
	
	
	
	public String tableName;
	public JCDataDefinition definition;
	public final String dataFileExtension = ".dat";
	private RandomAccessFile file;

	/**
	 * Any select that matches this many rows returns null instead of a partial result.
	 */
	private final int maximumNumberOfResults = 10000000;
	public int cacheSizeInBytes;
	/**
	 * Static, so the sort setting is shared by every JCTable in the process, not kept per table.
	 */
	public static int ORDER_IN_WHICH_DATA_WAS_SAVED = 0;
	public static int SORT_BY_FIRST_COLUMN = 1;
	/**
	 * With ORDER_IN_WHICH_DATA_WAS_SAVED, results follow the physical row order of the file.
	 * Deletes move the last row into the freed slot, so that order can differ from insertion
	 * order.
	 */
	public static int defaultSortMethodForSelectStatements = ORDER_IN_WHICH_DATA_WAS_SAVED;

	
	public JCTable(String tableName) {
		this.definition = new JCDataDefinition(tableName);
		this.tableName = tableName;
		// A zero cache size makes every select read the whole file, and delete and update skip
		// rebuilding the cache.
		this.cacheSizeInBytes = 0;
	}// end of constructor without cache

	public JCTable(String tableName, int cacheSizeInBytes) {
		this.definition = new JCDataDefinition(tableName);
		this.tableName = tableName;
		this.cacheSizeInBytes = cacheSizeInBytes;
		// The cache is filled from the file at construction time, so the data file must be
		// readable here.
		createMemoryCache();
	}// end of constructor specifying cache size

	/**
	 * Every write goes straight to the data file during the call that makes it, so nothing is
	 * pending when this is called.
	 */
	public void commit() {
		// this does nothing for the non-commercial version of JCDatabase.
		return;
	}// end of commit method
	
	
	
	/**
	 * Holds JCRow objects for a leading run of rows in file order. Select relies on cached row i
	 * being the row at offset i * rowSizeInBytes.
	 */
	private Vector cache;
	protected int numberOfCachedRecords = 0;
	/**
	 * Rebuilds the cache from the start of the file. Delete and update call this again afterwards,
	 * because both change rows at fixed offsets.
	 */
	private void createMemoryCache() {

		// Capacity is a hint only. Example: a cache of 1000 bytes with 40-byte rows gives room for
		// 26 rows.
		cache = new Vector(
				(cacheSizeInBytes / definition.rowSizeInBytes) + 1);
		// Clearing matters when the cache is rebuilt after a delete or update, so that stale rows
		// are dropped before re-reading.
		cache.clear();
		
		this.openDataFile();
		try {
			file.seek(0);
			JCRow nextJCRow;
			numberOfCachedRecords = 0;
			// A trailing fragment shorter than one row is never read.
			while (file.getFilePointer() <= (file.length() - definition.rowSizeInBytes)) {
				
				nextJCRow = getNextJCRow();

				// The pointer now sits at the end of the row just read, so a row is cached only if
				// it ends below cacheSizeInBytes. Example: 40-byte rows and 100 bytes of cache
				// keep the rows ending at 40 and 80, but not the one ending at 120. The cached
				// rows are therefore always a prefix of the file.
				if (file.getFilePointer() < cacheSizeInBytes) {
					cache.add(nextJCRow);
					numberOfCachedRecords++;
				}
				
				
			}
		} catch (IOException e) {
			System.err.println("General error while creating cache");
			return;
		}
		this.closeDataFile();
		
		return;
	}// end of createMemoryCache method


////////////////////////////////////////////////////////////////////////////////
//
//	SELECT AND JOIN
//
///////////////////////////////////////////////////////////////////////////////
	
	public JCRow[] select() {
		// Uses "<>" on the first column against a fixed value, so every row whose first column
		// differs from that value is returned. A numeric first column parses the value as an int,
		// a real one as a float.
		return select(this.definition.columnName[0], "<>", "-141352145");
	}// end of select method with no arguments
	
	/**
	 * The value is turned into text and parsed again inside the string version, so int, float and
	 * text selects share one comparison path.
	 */
	public JCRow[] select(String columnName, String comparisonOperator, int value) {
		return select(columnName, comparisonOperator, value + "");
	}// end of select method where value to compare with is int

	public JCRow[] select(String columnName, String comparisonOperator, float value) {
		return select(columnName, comparisonOperator, value + "");
	}// end of select method where value to compare with is float

	/**
	 * Scans every row, first from the cache and then from the file, and keeps the rows where the
	 * column compares true. Returns null for an operator rejected by validateOperator, on an
	 * IOException, or when maximumNumberOfResults is reached.
	 */
	public JCRow[] select(String columnName, String comparisonOperator, String value) {

		if (!this.validateOperator(comparisonOperator)) {
			// Invalid operator. Return error
			System.err.println("Bad operator '" + comparisonOperator
					+ "' in delete statement - no rows will be deleted");
			return null;
		}// end of if bad operator

		// The name is matched ignoring case. A name that is not found gives -1, which is used as
		// an array index below.
		int columnNumber = this.getColumnNumber(columnName);
		int valueAsInt = 0;
		boolean isNumericType = false;
		float valueAsFloat = 0.0f;
		if (this.definition.dataType[columnNumber] == JCDataDefinition.DATATYPE_INTEGERNUMBER
				|| this.definition.dataType[columnNumber] == JCDataDefinition.DATATYPE_AUTOINTEGER) {
			isNumericType = true;
		}// end of if we are looking for integer
		Vector vector = new Vector(1000);
		int numberOfRecordsFound = 0;
		int valueOfColumn;
		float valueOfColumnAsFloat;
		String valueOfColumnAsString;
		this.openDataFile();
		try {
			file.seek(0);
			JCRow nextJCRow;
			int iCounter = 0;
			while (true) {

				if (iCounter < numberOfCachedRecords) {
					// row is taken from the memory cache
					nextJCRow = (JCRow) cache.elementAt(iCounter);

					// After the last cached row, the file pointer jumps to just past the cached
					// prefix, so no row is read twice. If nothing is cached, the earlier seek(0)
					// already starts the file scan at the first row.
					if (iCounter == (numberOfCachedRecords - 1)) {
						// continue reading the file after the cached rows
						file.seek(numberOfCachedRecords * this.definition.rowSizeInBytes);
					}
				} else {
					if (file.getFilePointer() > (file.length() - definition.rowSizeInBytes)) {
						break;
					}// end of if end of file reached
					nextJCRow = getNextJCRow();
				}// end of else row is read from the file
		
				
				valueOfColumnAsString = nextJCRow.getString(columnNumber);
				boolean valuesMatch = false;
				
				// compare numeric types
				if (this.definition.dataType[columnNumber] == JCDataDefinition.DATATYPE_AUTOINTEGER
						|| this.definition.dataType[columnNumber] == JCDataDefinition.DATATYPE_INTEGERNUMBER) {
					valueOfColumn = Integer.parseInt(valueOfColumnAsString);
					// The argument is parsed again for every row, so a value that is not an
					// integer throws NumberFormatException, which is not caught here.
					valueAsInt = Integer.parseInt(value);
					
					// case of = and == comparison operators
					if (comparisonOperator.equals("=")
							|| comparisonOperator.equals("==")) {
						if (valueOfColumn == valueAsInt) {
							valuesMatch = true;
						}
					}// end of if =

					if (comparisonOperator.equals(">")) {
						if (valueOfColumn > valueAsInt) {
							valuesMatch = true;
						}
					}// end of if >

					if (comparisonOperator.equals("<")) {
						if (valueOfColumn < valueAsInt) {
							valuesMatch = true;
						}
					}// end of if <

					if (comparisonOperator.equals(">=")) {
						if (valueOfColumn >= valueAsInt) {
							valuesMatch = true;
						}
					}// end of if >=

					if (comparisonOperator.equals("<=")) {
						if (valueOfColumn <= valueAsInt) {
							valuesMatch = true;
						}
					}// end of if <=

					if (comparisonOperator.equals("<>")
							|| comparisonOperator.equals("!=")) {
						if (valueOfColumn != valueAsInt) {
							valuesMatch = true;
						}
					}// end of if <> or !=

				}// end of if numeric type 	
				else if (this.definition.dataType[columnNumber] == JCDataDefinition.DATATYPE_REALNUMBER) { 
					valueOfColumnAsFloat = Float.parseFloat(valueOfColumnAsString);
					valueAsFloat = Float.parseFloat(value);
					
					// case of = and == comparison operators
					if (comparisonOperator.equals("=")
							|| comparisonOperator.equals("==")) {
						if (valueOfColumnAsFloat == valueAsFloat) {
							valuesMatch = true;
						}
					}// end of if =

					if (comparisonOperator.equals(">")) {
						if (valueOfColumnAsFloat > valueAsFloat) {
							valuesMatch = true;
						}
					}// end of if >

					if (comparisonOperator.equals("<")) {
						if (valueOfColumnAsFloat < valueAsFloat) {
							valuesMatch = true;
						}
					}// end of if <

					if (comparisonOperator.equals(">=")) {
						if (valueOfColumnAsFloat >= valueAsFloat) {
							valuesMatch = true;
						}
					}// end of if >=

					if (comparisonOperator.equals("<=")) {
						if (valueOfColumnAsFloat <= valueAsFloat) {
							valuesMatch = true;
						}
					}// end of if <=

					if (comparisonOperator.equals("<>")
							|| comparisonOperator.equals("!=")) {
						if (valueOfColumnAsFloat != valueAsFloat) {
							valuesMatch = true;
						}
					}// end of if <> or !=

				}// end of if real number
				
				else {
					// compare strings

					// case of = and == comparison operators
					if (comparisonOperator.equals("=")
							|| comparisonOperator.equals("==")) {
						if (valueOfColumnAsString.equals(value)) {
							valuesMatch = true;
						}
					}// end of if =

					// Only text columns support "like". For numeric columns, "like" passes
					// validation but never matches.
					if (comparisonOperator.equalsIgnoreCase("like")) {
						if (JCTable.like(valueOfColumnAsString,
								value)) {
							valuesMatch = true;
						}
					}// end of if like

					// For text, the ordering operators compare lengths, not alphabetical order.
					// Example: "zz" > "abc" is false, because 2 is not greater than 3.
					if (comparisonOperator.equals(">")) {
						if (valueOfColumnAsString.length() > value.length()) {
							valuesMatch = true;
						}
					}// end of if >

					if (comparisonOperator.equals("<")) {
						if (valueOfColumnAsString.length() < value.length()) {
							valuesMatch = true;
						}
					}// end of if <

					if (comparisonOperator.equals(">=")) {
						if (valueOfColumnAsString.length() >= value.length()) {
							valuesMatch = true;
						}
					}// end of if >=

					if (comparisonOperator.equals("<=")) {
						if (valueOfColumnAsString.length() <= value.length()) {
							valuesMatch = true;
						}
					}// end of if <=

					if (comparisonOperator.equals("!=")
							|| comparisonOperator.equals("<>")) {
						if (!valueOfColumnAsString.equals(value)) {
							valuesMatch = true;
						}
					}// end of if != or <>
					
				} // end of if string comparison
				
				if (valuesMatch) {

					vector.add(nextJCRow);
					numberOfRecordsFound++;
				}// end of if values match
				
				// Checked after every row, so a result set of exactly maximumNumberOfResults rows
				// is also replaced by null.
				if(numberOfRecordsFound >= maximumNumberOfResults){
					System.err
					.println(recordsExceededMessage);					return null;
				}// end of if exceeded maximum

				iCounter++;
			}// end of while not end of file
		} catch (IOException e) {
			System.err.println("General error in select, table " + this.tableName);
			return null;
		}// end of try-catch has IOException
		this.closeDataFile();

		JCRow[] toReturn = new JCRow[vector.size()];
		for (int iCounter = 0; iCounter < vector.size(); iCounter++) {
			toReturn[iCounter] = (JCRow) vector.elementAt(iCounter);
		}// end of for iCounter

		// Sorting happens on the finished array, after the file is closed.
		if (JCTable.defaultSortMethodForSelectStatements == JCTable.SORT_BY_FIRST_COLUMN) {
			return this.sortBy(toReturn, this.definition.columnName[0]);
		} // end of if sort first column.
		else {
			// the default method of returning results with no additional sorting.
			// results will be returned in the order in which they were inserted
			// into data file. 
			return toReturn; 
		}// end of if return as-is and do not sort
	}// end of select method


	/**
	 * Runs the two conditions as separate full selects and then combines them. If either select
	 * returns null, the combined result is null.
	 */
	public JCRow[] select(String columnName1, String comparisonOperator1,
			String value1, String combineWith, String columnName2,
			String comparisonOperator2, String value2) {

		if (!combineWith.equals("AND") && !combineWith.equals("OR")) {
			System.err.println("Combination '" + combineWith
					+ "' in select method not valid - must be either 'AND' or "
					+ "'OR'. No records will be returned");
			return null;
		}// end of if bad combinewith

		JCRow[] one = select(columnName1, comparisonOperator1, value1);
		JCRow[] two = select(columnName2, comparisonOperator2, value2);

		return setRelationship(one, combineWith, two);

	}// end of select method with where clause containing two combined
		// statements

	/**
	 * 
	 * 	Takes two RowSets as arguments along with a relationship (AND or OR). 
	 * 	Returns a RowSet that is either the intersection of the two original RowsSets (AND)
	 * 	or the union of the two RowSets (OR). 
	 * 
	 * */
	public JCRow[] setRelationship(JCRow[] one, String combineWith, JCRow[] two) {
		if (!combineWith.equals("AND") && !combineWith.equals("OR")) {
			System.err.println("Combination '" + combineWith
					+ "' in select method not valid - must be either 'AND' or "
					+ "'OR'. No records will be returned");
			return null;
		}// end of if bad combinewith

		/*
		 * The purpose of this method is to return the intersection (if combine
		 * with is AND) or the union (if combine with is OR) of the two records.
		 */

		// holds the intersection of the two RowSets
		Vector vector = new Vector(1000);

		if (one == null) {
			return null;
		} else if (one.length == 0) {
			JCRow[] toReturn = {};
			return combineWith.equals("OR") ? two : toReturn;
		}// end of else if empty rowset

		if (two == null) {
			return null;
		} else if (two.length == 0) {
			JCRow[] toReturn = {};
			return combineWith.equals("OR") ? one : toReturn;
		}// end of else if returned no rows

		/*
		 * In order to get the intersection or union we need to be able to
		 * identify uniquely each row. We need to know if a row in set one is
		 * equal to a row in set two. We will identify each row by the
		 * AUTOINTEGER column. If there is no AUTOINTEGER column in this table
		 * then no records will be returned.
		 */

		/*
		 * We will get the column number of the AUTOINTEGER column 
		 * from the first row of each rowset. 
		 */
		int columnNumberAutoInteger1 = one[0].table
				.columnNumberOfAUTOINTEGER();
		int columnNumberAutoInteger2 = two[0].table
				.columnNumberOfAUTOINTEGER();

		if (!this.tableHasAColumnOfTypeAUTOINTEGER()) {
			System.err.println("Table "
					+ this.tableName
					+ " must have column of unique values of type AUTOINTEGER"
					+ " before union or "
					+ "conjunction select statements can be executed. No records returned.");
			System.exit(1);
			return null;
		}// end of if this table does not have a column of type autointeger
		
		
		/*
		 * intersection of the two row sets
		 */
		for (int iCounter = 0; iCounter < one.length; iCounter++) {
			for (int jCounter = 0; jCounter < two.length; jCounter++) {
				if (one[iCounter].getInt(columnNumberAutoInteger1) == two[jCounter]
						.getInt(columnNumberAutoInteger2)) {
					vector.add(one[iCounter]);
				}// end of if rows are equal
			}// end of for jCounter
		}// end of for iCounter

		int lengthOfIntersection = vector.size();
		if (combineWith.equals("AND")) {
			/*
			 * The calling method requested that we return the intersection 
			 * of the two rowsets. In this case the vector that was built 
			 * above contains exactly what will be returned. 
			 */
			JCRow[] toReturn = new JCRow[lengthOfIntersection];
			for (int iCounter = 0; iCounter < lengthOfIntersection; iCounter++) {
				toReturn[iCounter] = (JCRow) vector.elementAt(iCounter);
			}// end of for iCounter
			return toReturn;
		}// end of if we are getting the intersection
		else {
			/*
			 * The code below will get the union of the two rowsets. In this
			 * case the union of the two rowsets will be every row in rowset one
			 * combined with every row in rowset 2. However, rows that are equal
			 * will be included only once. For example, if row 4 from rowset one
			 * is equal to row 10 from rowset 2, it will be included only once.
			 */
			int iVectorCounter = 0;
			// Union size is one + two - intersection. Example: 3 rows and 4 rows sharing 2 give 5
			// slots.
			JCRow[] toReturn = new JCRow[one.length + two.length
					- lengthOfIntersection];

			// Every row of set one goes in first, so the shared rows come from set one.
			for (int iCounter = 0; iCounter < one.length; iCounter++) {
				toReturn[iVectorCounter++] = one[iCounter];
			}// end of for iCounter all rows in row set one will be in union
			boolean equalRowFound = false;
			for (int iCounter = 0; iCounter < two.length; iCounter++) {
				/*
				 * We will now cycle through the row two and check if it is
				 * equal to any row in the vector (which is the intersection).
				 * If it is not equal (i.e., if it is not in the intersection)
				 * then we will add it to the list of 
				 * rows that get returned to the calling method.
				 *  
				 * Rows that are in the intersection are already included
				 * from rowset one. Rows of rowset 2 are not checked against
				 * each other, so this elimination will fail if we have
				 * duplicate rows.
				 */
				equalRowFound = false;

				for (int jCounter = 0; jCounter < lengthOfIntersection; jCounter++) {
					// A row of set two is left out when its AUTOINTEGER value equals that of any
					// row in the intersection.
					if (two[iCounter].getInt(columnNumberAutoInteger2) == ((JCRow) vector
							.elementAt(jCounter)).getInt(columnNumberAutoInteger1)) {
						equalRowFound = true;
					}// end of if we are checking a row at hand with an row from
						// the intersection

				}// end of for jCounter
				if (!equalRowFound) {
					// this row from rowset2 is not in the intersection
					toReturn[iVectorCounter++] = two[iCounter];
				}// end of if equal row not found

			}// end of for iCounter

			/*
			 * The number of rows written must be the total number of rows in
			 * rowset one and rowset two minus the length of the intersection,
			 * because the rows of the intersection are counted only once.
			 */
			if (iVectorCounter != (one.length + two.length - lengthOfIntersection)) {
				System.err
						.println("Unknown error with union algorithm");
			}// end of if there is some error with the algorithm here
			return toReturn;
		}// end of if we are getting the union

	}// end of setRelationship method

	/**
	 * Join: returns the rows of this table whose column1 text equals column2 of some row in
	 * rowSet2. The comparison uses getString on both sides, so the values must produce identical
	 * strings. The other table is taken from the first row of rowSet2.
	 */
	public JCRow[] select(String columnName1, String columnName2,
			JCRow[] rowSet2) {

		// An empty rowSet2 returns an empty array without opening this table's file, even if the
		// column names are wrong.
		if (rowSet2.length == 0) {
			// Nothing will be returned because no rows were returned from the
			// second rowSet.
			JCRow[] toReturn = {};
			return toReturn;
		}// end of if no rows from the second rowSet

		// get handle to the table that is being referenced in the join
		JCTable t2 = rowSet2[0].table;

		/*
		 * Here we are checking whether columnName1 exists in the table that is
		 * being called and whether columnName2 exists in table two. 
		 */
		int columnNumber1 = this.getColumnNumber(columnName1);
		int columnNumber2 = t2.getColumnNumber(columnName2);

		// A missing column ends the whole process rather than returning an error value.
		if (columnNumber1 == -1) {
			// column number in first table doesn't exist. The program exits.
			System.err.println("Critical error with join select method: Column "
					+ columnName1 + " from " + this.tableName + " not found");
			System.exit(1);
		}// end of if column cannot be found in first table

		if (columnNumber2 == -1) {
			// column number in second table doesn't exist. The program exits.
			System.err.println("Critical error with join select method: Column "
					+ columnName2 + " from " + t2.tableName + " not found");
			System.exit(1);
		}// end of if column cannot be found in second table

		Vector vector = new Vector(1000);
		JCRow nextJCRow;
		int numberOfRecordsFound = 0;
		String valueOfColumn1;
		this.openDataFile();
		try {
			file.seek(0);
			while (file.getFilePointer() <= (file.length() - definition.rowSizeInBytes)) {
				nextJCRow = getNextJCRow();
				valueOfColumn1 = nextJCRow.getString(columnNumber1);
				// look for a match in rowSet2

				boolean matchFound = false;
				for (int iCounter = 0; iCounter < rowSet2.length; iCounter++) {

					// The search stops at the first match, so each row of this table appears at
					// most once, however many rows of rowSet2 match it.
					if (valueOfColumn1.equals(rowSet2[iCounter]
							.getString(columnNumber2))) {
						// we have a match
						matchFound = true;
						break;
					}// end of if match found
				}// end of for iCounter

				if (matchFound) {
					vector.add(nextJCRow);
					numberOfRecordsFound++;
				}// end of if a match was found

				if (numberOfRecordsFound >= maximumNumberOfResults) {
					System.err
							.println(recordsExceededMessage);
					return null;
				}// end of if too many rows returned

			}// end of while not end of file
		} catch (IOException e) {
			System.err.println("General error in join select, table " + this.tableName);
			return null;
		}// end of try-catch has IOException
		this.closeDataFile();

		JCRow[] toReturn = new JCRow[vector.size()];
		for (int iCounter = 0; iCounter < vector.size(); iCounter++) {
			toReturn[iCounter] = (JCRow) vector.elementAt(iCounter);
		}// end of for iCounter
		return toReturn;

	}// end of join select method

	/**
	 * Joins against every row of t2 as returned by its own select(), including the shared sort
	 * setting.
	 */
	public JCRow[] select(String columnName1, String columnName2, JCTable t2) {

		JCRow[] rowSet2 = t2.select();
		JCRow[] toReturn = this.select(columnName1, columnName2, rowSet2);
		return toReturn;

	}// end of select method that Joins with another table

	/**
	 * Reads one row from the current file position, columns in definition order. Ints and floats
	 * take 4 bytes each and text takes dataLength bytes. The pointer ends at the start of the next
	 * row. Returns null for an unknown column type or on an IOException.
	 */
	private JCRow getNextJCRow() {
		JCRow nextRow = new JCRow(this);
		byte[] buffer;
		try {
			for (int iCounter = 0; iCounter < definition.numberOfColumns; iCounter++) {
				switch (definition.dataType[iCounter]) {
				case JCDataDefinition.DATATYPE_AUTOINTEGER:
				case JCDataDefinition.DATATYPE_INTEGERNUMBER:
					nextRow.setInt(iCounter, file.readInt());
					break;
				case JCDataDefinition.DATATYPE_TEXT:
					buffer = new byte[definition.dataLength[iCounter]];
					file.read(buffer);
					// The text keeps its trailing padding spaces, as written by fixedLength.
					nextRow.setString(iCounter, new String(buffer));
					break;
				case JCDataDefinition.DATATYPE_REALNUMBER:
					nextRow.setFloat(iCounter, file.readFloat());
					break;
				default:
					System.err
							.println("Unknown data-type found in getNextJCRow");
					return null;
				}// end of switch
			}// end of for iCounter

			return nextRow;
		} catch (IOException e) {
			System.err.println("General error in getNextRow, table " + this.tableName);
			return null;
		}// end of try-catch has IOException

	}// end of getNextJCRow method

	/**
	 * Accepts =, ==, >, <, >=, <=, != and <>, which are case-sensitive, and "like" in any case.
	 */
	public boolean validateOperator(String operator) {
		if (!((operator.equals("="))
				|| (operator.equalsIgnoreCase("like"))
				|| (operator.equals("=="))
				|| (operator.equals(">"))
				|| (operator.equals("<"))
				|| (operator.equals(">="))
				|| (operator.equals("<="))
				|| (operator.equals("!=")) || (operator.equals("<>")))) {
			return false;
		}// end of if not a valid operator
		else {
			return true;
		}// end of else valid operator
	}// end of validateOperator method

	public int delete(String columnName, String comparisonOperator, int value) {

		return delete(columnName, comparisonOperator, value + "");

	}// end of delete method where value to compare with is int

	/**
	 * Deletes rows of this table by matching their AUTOINTEGER values. Returns -1 for null input
	 * or an IOException, and 0 for an empty array. A mismatched table or a table without
	 * AUTOINTEGER ends the process.
	 */
	public int delete(JCRow[] rowsToDelete) {
		if (rowsToDelete == null) {
			return -1;
		} else if (rowsToDelete.length == 0) {
			return 0;
		}// end of if rowsToDelete was not empty
		String tableName2 = rowsToDelete[0].table.tableName;
		if (!(this.tableName.equals(tableName2))) {
			System.err.println("delete(JCRow[] rowsToDelete) is being executed "
					+ "from table " + this.tableName + " but rowsToDelete is from table "
					+ tableName2 + ". The tables " + "need to match.");
			System.exit(1);
		}// end of if attempt to delete from wrong tables
		
		if (!this.tableHasAColumnOfTypeAUTOINTEGER()) {
			System.err.println("delete(JCRow[] rowsToDelete) is being executed "
					+ "from table " + this.tableName + " that does not have a column of type AUTOINTEGER.");
			System.exit(1);
		}// end of if this table does not have a column of type autointeger
		int numberDeleted = 0;
		String extractedValue;
		boolean makeDeletion;
		this.openDataFile();
		try {
			file.seek(0);
			// After a deletion the loop re-reads the same offset, because the last row has just
			// been moved there. The moved row is therefore checked too.
			while (file.getFilePointer() <= (file.length() - definition.rowSizeInBytes)) {
				long fileRecord = file.getFilePointer();
				for (int iCounter = 0; iCounter < definition.numberOfColumns; iCounter++) {
					if (definition.dataType[iCounter] == JCDataDefinition.DATATYPE_AUTOINTEGER) {
						makeDeletion = false;
						extractedValue = file.readInt() + "";
						for (int jCounter = 0; jCounter < rowsToDelete.length; jCounter++) {
							// iCounter is this table's AUTOINTEGER column index. That index is
							// valid for rowsToDelete only because the table-name check above
							// requires the rows to come from this table.
							if (rowsToDelete[jCounter].getInt(iCounter) == Integer.parseInt(extractedValue)){
								makeDeletion = true;
								break;
							}// end of if the two rows have the same value as their autointeger 
						}// end of for jCounter
						if(makeDeletion){
							// Only the autointeger column needs to be checked because
							// it holds a unique value. Therefore, we can skip all
							// columns after this one.
							file.seek(fileRecord);
							deleteRowAtPointer();
							// deleteRowAtPointer has copied the last row into this slot, so
							// cutting one row off the end removes the duplicate and the file
							// shrinks by exactly one row.
							file.setLength(file.length() - definition.rowSizeInBytes);
							numberDeleted++;
							break; // skip the rest of the columns in this row
						}// end of if we need to delete this record 
					}// end of if we are checking the autointeger column
					else{
						// we are not checking this column; skip it
						file.skipBytes(definition.dataLength[iCounter]);
					}// end of else
				}// end of for iCounter

			}// end of while not end of file
		} catch (IOException e) {
			System.err.println("General error in delete(JCRow rowsToDelete[]), table " + this.tableName);
			return -1;
		}// end try-catch has IOException
		this.closeDataFile();

		// The cache holds copies of rows, so it is rebuilt whenever the file changes.
		if (cacheSizeInBytes > 0) {
			/*
			 * regenerate the cache because records have been deleted from the
			 * file
			 */
			createMemoryCache();
		}// end of if we are doing cacheing

		return numberDeleted;

	}// end of delete(JCRow[] rowsToDelete) method

	private boolean tableHasAColumnOfTypeAUTOINTEGER(){

		for (int iCounter=0; iCounter<definition.numberOfColumns;iCounter++){
			if(definition.dataType[iCounter] == JCDataDefinition.DATATYPE_AUTOINTEGER){
				return true;
			}// end of if we found a column that is of type autointeger
		}// end of for iCounter
		return false;
	}// end of tableHasAColumnOfTypeAUTOINTEGER method
	
	/**
	 * Returns the first AUTOINTEGER column, or -1 if the table has none.
	 */
	private int columnNumberOfAUTOINTEGER(){

		for (int iCounter=0; iCounter<definition.numberOfColumns;iCounter++){
			if(definition.dataType[iCounter] == JCDataDefinition.DATATYPE_AUTOINTEGER){
				return iCounter;
			}// end of if we found a column that is of type autointeger
		}// end of for iCounter
		return -1;
	}// end of columnNumberOfAUTOINTEGER method 
	
	
	public int delete(String columnName, String comparisonOperator, float value) {

		return delete(columnName, comparisonOperator, value + "");

	}// end of delete method where value to compare with is float

	/**
	 * Deletes every row whose column compares true and returns the count. A bad operator returns 0
	 * and an IOException returns -1. Unlike select, text values are compared with their trailing
	 * spaces removed.
	 */
	public int delete(String columnName, String comparisonOperator, String value) {

		if (!this.validateOperator(comparisonOperator)) {
			// Invalid operator. Return error
			System.err.println("Bad operator '" + comparisonOperator
					+ "' in delete statement - no rows will be deleted");
			return 0;
		}// end of if bad operator

		int columnNumber = this.getColumnNumber(columnName);

		int numberDeleted = 0;
		byte[] buffer;
		String textBuffer;
		this.openDataFile();
		try {
			file.seek(0);
			while (file.getFilePointer() <= (file.length() - definition.rowSizeInBytes)) {
				long fileRecord = file.getFilePointer();
				for (int iCounter = 0; iCounter < definition.numberOfColumns; iCounter++) {
					// The flag is reset for each column, but only the where-column can set it, so
					// it decides for the row as a whole.
					boolean makeDeletion = false;
					if (iCounter == columnNumber) {
						if (definition.dataType[columnNumber] == JCDataDefinition.DATATYPE_INTEGERNUMBER
								|| definition.dataType[columnNumber] == JCDataDefinition.DATATYPE_AUTOINTEGER) {
							int numeric = file.readInt();
							int valueAsInt = Integer.parseInt(value);
							// case of = and == comparison operators
							if (comparisonOperator.equals("=")
									|| comparisonOperator.equals("==")) {
								if (numeric == valueAsInt)
									makeDeletion = true;
							}// end of if =
							if (comparisonOperator.equals(">")) {
								if (numeric > valueAsInt)
									makeDeletion = true;
							}// end of if >
							if (comparisonOperator.equals("<")) {
								if (numeric < valueAsInt)
									makeDeletion = true;
							}// end of if <
							if (comparisonOperator.equals("!=")
									|| comparisonOperator.equals("<>")) {
								if (numeric != valueAsInt)
									makeDeletion = true;
							}// end of if != or <>
							if (comparisonOperator.equals(">=")) {
								if (numeric >= valueAsInt)
									makeDeletion = true;
							}// end of if >=
							if (comparisonOperator.equals("<=")) {
								if (numeric <= valueAsInt)
									makeDeletion = true;
							}// end of if <=
						}// end of if we are executing a delete from an integer
						// column
						else if (definition.dataType[columnNumber] == JCDataDefinition.DATATYPE_REALNUMBER) {
							float numeric = file.readFloat();
							float valueAsFloat = Float.parseFloat(value);
							// case of = and == comparison operators
							if (comparisonOperator.equals("=")
									|| comparisonOperator.equals("==")) {
								if (numeric == valueAsFloat)
									makeDeletion = true;
							}// end of if =
							if (comparisonOperator.equals(">")) {
								if (numeric > valueAsFloat)
									makeDeletion = true;
							}// end of if >
							if (comparisonOperator.equals("<")) {
								if (numeric < valueAsFloat)
									makeDeletion = true;
							}// end of if <
							if (comparisonOperator.equals("!=")
									|| comparisonOperator.equals("<>")) {
								if (numeric != valueAsFloat)
									makeDeletion = true;
							}// end of if != or <>
							if (comparisonOperator.equals(">=")) {
								if (numeric >= valueAsFloat)
									makeDeletion = true;
							}// end of if >=
							if (comparisonOperator.equals("<=")) {
								if (numeric <= valueAsFloat)
									makeDeletion = true;
							}// end of if <=
						}// end of if we are executing a delete from a real
						// number column
						else {
							// String
							buffer = new byte[definition.dataLength[iCounter]];
							file.read(buffer);
							textBuffer = new String(buffer);
							textBuffer = stringWithTrailingCharactersTrimmed(
									textBuffer, ' ');
							// case of = and == comparison operators
							if (comparisonOperator.equals("=")
									|| comparisonOperator.equals("==")) {
								if (textBuffer.equals(value))
									makeDeletion = true;
							}// end of if =
							if (comparisonOperator.equalsIgnoreCase("like")) {
								if (JCTable.like(textBuffer, value)) {
									makeDeletion = true;
								}
							}// end of if like
							if (comparisonOperator.equals(">")) {
								if (textBuffer.length() > value.length())
									makeDeletion = true;
							}// end of if >
							if (comparisonOperator.equals("<")) {
								if (textBuffer.length() < value.length())
									makeDeletion = true;
							}// end of if <
							if (comparisonOperator.equals("!=")
									|| comparisonOperator.equals("<>")) {
								if (!textBuffer.equals(value))
									makeDeletion = true;
							}// end of if != or <>
							if (comparisonOperator.equals(">=")) {
								if (textBuffer.length() >= value.length())
									makeDeletion = true;
							}// end of if >=
							if (comparisonOperator.equals("<=")) {
								if (textBuffer.length() <= value.length())
									makeDeletion = true;
							}// end of if <=
						}// end of else we are deleting a string column

						if (makeDeletion) {
							file.seek(fileRecord);
							deleteRowAtPointer();
							file.setLength(file.length() - definition.rowSizeInBytes);
							numberDeleted++;
							// Leaves the column loop with the pointer at fileRecord, so the row
							// moved into this slot is examined next.
							break;
						}// end of if we are deleting a row
					}// end of if this is the column
					else {
						// skip this value
						file.skipBytes(definition.dataLength[iCounter]);
					}// end of else
				}// end of for iCounter
			}// end of while
		} catch (IOException e) {
			System.err.println("General error in delete, table " + this.tableName);
			return -1;
		}// end of try-catch has IOException
		this.closeDataFile();

		if (cacheSizeInBytes > 0) {
			/*
			 * regenerate the cache because records have been deleted from the
			 * file
			 */
			createMemoryCache();
		}// end of if we are doing cacheing

		return numberDeleted;

	}// end of delete method where value to compare with is a string

	/**
	 * Fills the row at the current pointer with the file's last row and leaves the pointer back at
	 * that row's start. The caller must then truncate the file by one row. Row order is not
	 * preserved.
	 */
	private void deleteRowAtPointer() {

		// the last row of the file is copied over the row at the pointer
		try {
			long insertPointer = file.getFilePointer();
			file.seek(file.length() - definition.rowSizeInBytes);
			// The row keeps its stored AUTOINTEGER value, because it is rewritten without
			// assigning a new number.
			JCRow rowToWriteAtInsertPointer = getNextJCRow();
			file.seek(insertPointer);
			this.insertRowAtPointerWithoutAutonumber(rowToWriteAtInsertPointer);
			file.seek(insertPointer);

		} catch (IOException e) {
			System.err.println("General error in deleteRowAtPointer, table " + this.tableName);
		}// end of try-catch has IOException

	}// end of deleteRowAtPointer method

	/*
	 * Takes an integer value for change, the column name to change, the column
	 * to compare in the where clause, the comparison operator to use in the
	 * where clause, and an integer value to compare with in the where clause.
	 * 
	 * Operates sort of like this: update column (changeColumn) at rows where
	 * (whereClauseColumn) (whereClauseComparison) (whereClauseValue) and change
	 * value to (newValue)
	 */
	public int update(String changeColumn, int newValue, String whereClauseColumn,
			String whereClauseComparison, int whereClauseValue) {
		return update(changeColumn, newValue + "", whereClauseColumn,
				whereClauseComparison, whereClauseValue + "");
	}// end of update method which changes from an int

	/*
	 * Takes a string value for change, the column name to change, the column to
	 * compare in the where clause, the comparison operator to use in the where
	 * clause, and an integer value to compare with in the where clause.
	 * 
	 * Operates sort of like this: update column (changeColumn) at rows where
	 * (whereClauseColumn) (whereClauseComparison) (whereClauseValue) and change
	 * value to (newValue)
	 */
	public int update(String changeColumn, String newValue,
			String whereClauseColumn, String whereClauseComparison,
			int whereClauseValue) {
		return update(changeColumn, newValue, whereClauseColumn,
				whereClauseComparison, whereClauseValue + "");
	}// end of update method that changed to a string value but had int value
		// in where clause

	/*
	 * Takes an integer value for change, the column name to change, the column
	 * to compare in the where clause, the comparison operator to use in the
	 * where clause, and a string value to compare with in the where clause.
	 */
	public int update(String changeColumn, int newValue,
			String whereClauseColumn, String whereClauseComparison,
			String whereClauseValue) {
		return update(changeColumn, newValue + "", whereClauseColumn,
				whereClauseComparison, whereClauseValue);
	}// end of update method that changed to an int value but had string value
		// in where clause
	
	/*
	 * Takes a formatted string of new values such as "first=fred last=monkey",
	 * the column to compare in the where clause, the comparison operator to use
	 * in the where clause, and the value to compare with in the where clause.
	 */
	public int update(String newValue, String whereClauseColumn, String whereClauseComparison, String whereClauseValue){
		/*
		 * Note that the constant !MultipleUpdate! is not a column name. It
		 * is used instead of a column name to indicate that more than one
		 * column should be updated.
		 */ 
		return update("!MultipleUpdate!", newValue, whereClauseColumn,
				whereClauseComparison, whereClauseValue);

	}// end of update method that will update multiple columns

		/*
		 * Takes a string value for change, the column name to change, the
		 * column to compare in the where clause, the comparison operator to use
		 * in the where clause, and the value to compare with in the where
		 * clause.
		 * 
		 * Operates sort of like this: update column (changeColumn) at rows
		 * where (whereClauseColumn) (whereClauseComparison) (whereClauseValue)
		 * and change value to (newValue). If changeColumn is !MultipleUpdate!
		 * then newValue is a formatted string such as "first=fred last=monkey"
		 */
		public int update(String changeColumn, String newValue,
				String whereClauseColumn, String whereClauseComparison,
				String whereClauseValue) {
			// Returns 0 for a bad operator and -1 on an IOException. Otherwise returns the number
			// of rows that matched; with a multiple update, each row counts once however many
			// columns it changes.
			if (!this.validateOperator(whereClauseComparison)) {
				// Invalid operator. Return error
				System.err.println("Bad operator '" + whereClauseComparison
						+ "' in update statement - no rows will be updated");
				return 0;
			}// end of if bad operator

			int columnNumber = this.getColumnNumber(whereClauseColumn);

			int numberUpdated = 0;
			byte[] buffer;
			String textBuffer;
			boolean endOfFileReached = false;
			this.openDataFile();
			try {

				file.seek(0);
				// endOfFileReached lets the loop stop after the last row, even though matched rows
				// move the pointer by an explicit seek.
				while (!endOfFileReached && file.getFilePointer() <= (file.length() - definition.rowSizeInBytes)) {
					long fileRecord = file.getFilePointer();
					for (int iCounter = 0; iCounter < definition.numberOfColumns; iCounter++) {
						if (iCounter == columnNumber) {
							// case we are checking where integers
							boolean isCritera = false;
							if (definition.dataType[columnNumber] == JCDataDefinition.DATATYPE_INTEGERNUMBER
									|| definition.dataType[columnNumber] == JCDataDefinition.DATATYPE_AUTOINTEGER) {
								int numeric = file.readInt();
								int valueAsInt = Integer.parseInt(whereClauseValue);
								// case of = and == comparison operators
								if (whereClauseComparison.equals("=")
										|| whereClauseComparison.equals("==")) {
									if (numeric == valueAsInt)
										isCritera = true;
								}// end of if =

								if (whereClauseComparison.equals(">")) {
									if (numeric > valueAsInt)
										isCritera = true;
								}// end of if >
								if (whereClauseComparison.equals("<")) {
									if (numeric < valueAsInt)
										isCritera = true;
								}// end of if <
								if (whereClauseComparison.equals("!=")
										|| whereClauseComparison.equals("<>")) {
									if (numeric != valueAsInt)
										isCritera = true;
								}// end of if != or <>
								if (whereClauseComparison.equals(">=")) {
									if (numeric >= valueAsInt)
										isCritera = true;
								}// end of if >=
								if (whereClauseComparison.equals("<=")) {
									if (numeric <= valueAsInt)
										isCritera = true;
								}// end of if <=
							}// end of if checking integer values
							else if (definition.dataType[columnNumber] == JCDataDefinition.DATATYPE_REALNUMBER) {
								float numeric = file.readFloat();
								float valueAsFloat = Float
										.parseFloat(whereClauseValue);

								if (whereClauseComparison.equals("=")
										|| whereClauseComparison.equals("==")) {
									if (numeric == valueAsFloat)
										isCritera = true;
								}// end of if =
								if (whereClauseComparison.equals(">")) {
									if (numeric > valueAsFloat)
										isCritera = true;
								}// end of if >
								if (whereClauseComparison.equals("<")) {
									if (numeric < valueAsFloat)
										isCritera = true;
								}// end of if <
								if (whereClauseComparison.equals("!=")
										|| whereClauseComparison.equals("<>")) {
									if (numeric != valueAsFloat)
										isCritera = true;
								}// end of if != or <>
								if (whereClauseComparison.equals(">=")) {
									if (numeric >= valueAsFloat)
										isCritera = true;
								}// end of if >=
								if (whereClauseComparison.equals("<=")) {
									if (numeric <= valueAsFloat)
										isCritera = true;
								}// end of if <=
							}// end of if real-number
							else {
								// string
								buffer = new byte[definition.dataLength[iCounter]];
								file.read(buffer);
								textBuffer = new String(buffer);
								// Text is compared with its padding removed, so "fred" in a
								// 10-byte column equals "fred".
								textBuffer = stringWithTrailingCharactersTrimmed(
										textBuffer, ' ');
								// case of = and == comparison operators
								if (whereClauseComparison.equals("=")
										|| whereClauseComparison.equals("==")) {
									if (textBuffer.equals(whereClauseValue))
										isCritera = true;
								}// end of if =
								if (whereClauseComparison.equalsIgnoreCase("like")) {
									if (JCTable.like(textBuffer,
											whereClauseValue)) {
										isCritera = true;
									}
								}// end of if like
								if (whereClauseComparison.equals(">")) {
									if (textBuffer.length() > whereClauseValue
											.length())
										isCritera = true;
								}// end of if >
								if (whereClauseComparison.equals("<")) {
									if (textBuffer.length() < whereClauseValue
											.length())
										isCritera = true;
								}// end of if <
								if (whereClauseComparison.equals("!=")
										|| whereClauseComparison.equals("<>")) {
									if (!textBuffer.equals(whereClauseValue))
										isCritera = true;
								}// end of if != or <>
								if (whereClauseComparison.equals(">=")) {
									if (textBuffer.length() >= whereClauseValue
											.length())
										isCritera = true;
								}// end of if >=
								if (whereClauseComparison.equals("<=")) {
									if (textBuffer.length() <= whereClauseValue
											.length())
										isCritera = true;
								}// end of if <=
							}// end of else string

							if (isCritera) {
								if (changeColumn
										.equals("!MultipleUpdate!")) {
									/*
									 * we are updating multiple columns so we
									 * pass a string like "first=fred id=2" and
									 * this gets broken down into first and
									 * fred, etc.
									 */
									String[] toUpdateColumns = JCDataDefinition
											.breakSentenceIntoWords(newValue,
													" ");

									for (int iUpdate = 0; iUpdate < toUpdateColumns.length; iUpdate++) {
										String[] toUpdateColumnValues = JCDataDefinition
												.breakSentenceIntoWords(toUpdateColumns[iUpdate],
														"=");
										if (toUpdateColumnValues.length != 2) {
											System.err
													.println("Critical error: Message '"
															+ newValue
															+ "' contains a word separated "
															+ "by spaces that does not contain an '=' character.");
											System.exit(1);
										} else {
											// the next get not very efficient -
											// it does a linear search through
											// columnNames.
											file.seek(fileRecord);
											// A misspelled column name gives -1, which matches no
											// column, so that pair writes nothing while the row
											// still counts as updated.
											updateRowAtPointer(getColumnNumber(toUpdateColumnValues[0]),
													toUpdateColumnValues[1]);
										}// end of else the message is formatted
											// OK
									}// end of for iUpdate
									numberUpdated++;
								}// end of if this is a multiple update
								else {
									file.seek(fileRecord);
									updateRowAtPointer(getColumnNumber(changeColumn),
											newValue);
									
									numberUpdated++;
								}
								// updateRowAtPointer leaves the pointer partway through the row,
								// so the next row's offset is computed from fileRecord rather than
								// read from the file.
								if (fileRecord + definition.rowSizeInBytes >= file
										.length()) {
									endOfFileReached = true;
								} else {
									file.seek(fileRecord + definition.rowSizeInBytes);
								}
								break;
							}// end of if this is a criteria

						}// end of if its the where clause column
						else {
							// skip this value
							file.skipBytes(definition.dataLength[iCounter]);
						}// end of else its not the where clause column

					}// end of for iCounter

					// Also catches the case where the last row did not match, since the column
					// loop then ends exactly at the end of the file.
					if (fileRecord + definition.rowSizeInBytes >= file.length()) {
						endOfFileReached = true;
					}// end of if we reached the end of the file

				}// end of while not end of file yet
			} catch (IOException e) {
				System.err.println("General error in update, table " + this.tableName);
				return -1;
			}// end of try-catch has IOException
			this.closeDataFile();

			// Rebuilt so that cached rows reflect the new column values.
			if (cacheSizeInBytes > 0) {
				/*
				 * regenerate the cache because records have been updated in
				 * the file
				 */
				this.createMemoryCache();
			}// end of if we are doing cacheing

			return numberUpdated;

		}// end of update method that will update multiple columns

////////////////////////////////////////////////////////////////////////////////
//
//	INSERT
//
///////////////////////////////////////////////////////////////////////////////

	public int insert(JCRow rowToInsert) {
		if(insertNotPermitted){
			System.err.println(recordsExceededMessage);
			return -1;
		}
		
		this.openDataFile();

		this.goToEndOfFile();
		int toReturn = this.insertRowAtPointer(rowToInsert);

		this.closeDataFile();
		return toReturn;
	}// end of insert method

	/**
	 * Builds a row from "column=value" pairs separated by spaces, then inserts it. A pair without
	 * exactly one '=' part ends the process. Columns not named keep whatever JCRow holds for them.
	 */
	public int insert(String message) {

		if(insertNotPermitted){
			System.err.println(recordsExceededMessage);
			return -1;
		}
		
		JCRow toInsert = new JCRow(this);
		String[] words = JCDataDefinition
				.breakSentenceIntoWords(message, " ");

		for (int iCounter = 0; iCounter < words.length; iCounter++) {
			String[] word = JCDataDefinition.breakSentenceIntoWords(
					words[iCounter], "=");
			if (word.length != 2) {
				System.err.println("Critical error: Message '" + message
						+ "' contains a word separated "
						+ "by spaces that does not contain an '=' character.");
				System.exit(1);
			} else {
				toInsert.setString(word[0], word[1]);
			}// end of else the word is formatted OK
		}// end of for iCounter

		return insert(toInsert);
	}// end of insert method that takes a string

	/**
	 * The file must already be open and positioned where the row goes. An AUTOINTEGER column
	 * always gets a new number; any value set in the row for it is ignored.
	 */
	private int insertRowAtPointer(JCRow rowToWrite) {
		// The count runs only the first time the maximum is computed and only for tables with an
		// AUTOINTEGER column. getMaxInteger restores the file pointer, so the write position at
		// the end of the file is kept.
		if (tableHasAColumnOfTypeAUTOINTEGER()) getMaxInteger(columnNumberOfAUTOINTEGER()); // counts the records before the check
		if(insertNotPermitted){
			System.err.println(recordsExceededMessage);
			return -1;
		}

		// the autonumber assigned to the row is returned; 0 if the table has no
		// autointeger column
		int value = 0;

		try {
			for (int iCounter = 0; iCounter < definition.numberOfColumns; iCounter++) {
				switch (definition.dataType[iCounter]) {
				case JCDataDefinition.DATATYPE_AUTOINTEGER:
					// Uses the cached maximum and then raises it, so consecutive inserts get
					// consecutive numbers without rescanning. Example: a maximum of 7 writes 8,
					// and the cache becomes 8.
					value = getMaxInteger(iCounter) + 1;
					definition.maximumInteger[iCounter]++;
					file.writeInt(value);
					break;
				case JCDataDefinition.DATATYPE_INTEGERNUMBER:
					file.writeInt(rowToWrite.getInt(iCounter));
					break;
				case JCDataDefinition.DATATYPE_REALNUMBER:
					file.writeFloat(rowToWrite.getFloat(iCounter));
					break;
				case JCDataDefinition.DATATYPE_TEXT:
					String stringBuffer = rowToWrite.getString(iCounter);
					stringBuffer = fixedLength(stringBuffer,
							definition.dataLength[iCounter]);
					// writeBytes keeps only the low byte of each char, so text is stored one byte
					// per character.
					file.writeBytes(stringBuffer);
					break;
				}// end of switch
			}// end of for iCounter
		} catch (IOException e) {
			System.err.println("General error in insertRowAtPointer, table " + this.tableName);
			return -1;
		}// end of try-catch has IOException
		return value;

	}// end of insertRowAtPointer method

	/**
	 * Writes every column as given, including AUTOINTEGER, so a moved row keeps its number. The
	 * file must be open and positioned at the row start.
	 */
	private void insertRowAtPointerWithoutAutonumber(JCRow rowToWrite) {
		
		if(insertNotPermitted){
			System.err.println(recordsExceededMessage);
			return;
		}

		try {
			for (int iCounter = 0; iCounter < definition.numberOfColumns; iCounter++) {
				switch (definition.dataType[iCounter]) {
				case JCDataDefinition.DATATYPE_AUTOINTEGER:
				case JCDataDefinition.DATATYPE_INTEGERNUMBER:
					file.writeInt(rowToWrite.getInt(iCounter));
					break;
				case JCDataDefinition.DATATYPE_REALNUMBER:
					file.writeFloat(rowToWrite.getFloat(iCounter));
					break;
				case JCDataDefinition.DATATYPE_TEXT:
					String stringBuffer = rowToWrite.getString(iCounter);
					stringBuffer = fixedLength(stringBuffer,
							definition.dataLength[iCounter]);
					file.writeBytes(stringBuffer);
					break;
				}// end of switch
			}// end of for iCounter
		} catch (IOException e) {
			System.err.println("General error in insertRowAtPointer, table "
					+ this.tableName);
		}// end of try-catch has IOException
	}// end of insertRowAtPointerWithoutAutonumber method

	/**
	 * Expects the pointer at the start of a row. Writes the one column and skips the others,
	 * leaving the pointer at the end of the row. A column number of -1 writes nothing. A numeric
	 * column whose value does not parse throws NumberFormatException, which is not caught here.
	 */
	private boolean updateRowAtPointer(int columnNumber, String value) {

		try {
			for (int iCounter = 0; iCounter < definition.numberOfColumns; iCounter++) {
				if (iCounter == columnNumber) {
					if (definition.dataType[iCounter] == JCDataDefinition.DATATYPE_TEXT) {
						String stringBuffer = value;
						stringBuffer = fixedLength(stringBuffer,
								definition.dataLength[iCounter]);
						file.writeBytes(stringBuffer);
					}// end of if the data type is a string
					else if (definition.dataType[iCounter] == JCDataDefinition.DATATYPE_REALNUMBER) {
						float numericBuffer = Float.parseFloat(value);
						file.writeFloat(numericBuffer);
					}// end of if we are writing a float
					else {
						// Note that both autointeger and integer number are
						// treated as the same
						// and hence get the same treatment here
						int numericBuffer = Integer.parseInt(value);
						file.writeInt(numericBuffer);
					}// end of else its a number
				}// end of if this is the column we should change
				else {
					// skip this value
					file.skipBytes(definition.dataLength[iCounter]);
				}// end of else we should not change this column
			}// end of for iCounter
		} catch (IOException e) {
			System.err.println("General error in update, table " + this.tableName);
			return false;
		}// end of try-catch has IOException
		return true;

	}// end of updateRowAtPointer method

////////////////////////////////////////////////////////////////////////////////
//
//	Utility Methods
//
///////////////////////////////////////////////////////////////////////////////

	public static String stringWithTrailingCharactersTrimmed(String str,
			char toRemove) {

		// Removes only the given trailing character. Example: "ab  " gives "ab", and a string made
		// only of that character gives "".
		if (str == null)
			return null;

		if (str.equals(""))
			return "";

		char[] lastCharacter;
		do {
			lastCharacter = str.substring(str.length() - 1, str.length())
					.toCharArray();
			if (lastCharacter[0] == toRemove) {
				str = str.substring(0, str.length() - 1);
			}// end of if last character is to be removed
			else {
				return str;
			}// end of else last character is to be kept
		} while (str.length() != 0);

		return "";

	}// end of stringWithTrailingCharactersTrimmed method

	/**
	 * Pads with spaces or cuts to exactly maxLength. Example: "abc" with 5 gives "abc  ", and
	 * "abcdef" with 4 gives "abcd".
	 */
	public static String fixedLength(String str, int maxLength) {

		int currentLength = str.length();
		if (currentLength == maxLength) {
			return str;
		}// end of if lengths are the same
		else if (currentLength < maxLength) {
			for (int iCounter = currentLength; iCounter < maxLength; iCounter++) {
				str = str + " "; 
			}// end of for iCounter
			return str;
		}// end of else currentLength is less than maxLength
		else {
			str = str.substring(0, maxLength);
			return str;
		}// end of else currentLength is greater than maxLength

	}// end of fixedLength method

	/**
	 * For outside callers only. The private overloads expect the file to be open already.
	 */
	public int maxInteger(String columnName) {
		/*this method is to be called externally. The first thing we do is open 
		 * a file and get the maximum integer.*/
		
		openDataFile();
		int toReturn = getMaxInteger(columnName);
		closeDataFile();
		return toReturn;
	}// end of maxInteger method

	private int getMaxInteger(String columnName) {
		/*
		 * this method is to be called internally while the data file is open.
		 * It returns the highest value of the column called with.
		 */
		// first get the column number for this column
		int createColumnNumber = getColumnNumber(columnName);

		return getMaxInteger(createColumnNumber);
	}// end of getMaxInteger method

	/**
	 * Returns -1 for a column that is not an integer column. The first call scans the whole file
	 * and stores the result in definition.maximumInteger; later calls return the stored value, and
	 * -1 in that array means not computed yet.
	 */
	private int getMaxInteger(int columnNumber) {

		/*
		 * The column number here corresponds to the column that we are looking
		 * for the largest (integer) value. The result is stored in the
		 * definition so the file is scanned only the first time.
		 */

		int maxInteger = 0;
		int rowCount = 0;

		if (this.definition.dataType[columnNumber] != JCDataDefinition.DATATYPE_INTEGERNUMBER
				&& this.definition.dataType[columnNumber] != JCDataDefinition.DATATYPE_AUTOINTEGER) {
			// not an integer column. Return error
			return -1;
		}// end of if not an integer column

		if (definition.maximumInteger[columnNumber] == -1) {
			// Have not computed a maximum row value yet so do it now.
			int numeric;
			try {
				long fileRecord = file.getFilePointer();
				file.seek(0);
				while (file.getFilePointer() <= (file.length() - definition.rowSizeInBytes)) {
					
					rowCount++;
					if(rowCount > maximumNumberOfRecords){
						// record limit reached
						insertNotPermitted = true;
					}
					
					for (int iCounter = 0; iCounter < definition.numberOfColumns; iCounter++) {
						if (iCounter == columnNumber) {
							numeric = file.readInt();
							if (numeric > maxInteger) {
								maxInteger = numeric;
							}// end of if we found new maximum value
						}// end of if it's the column we are checking

						else {
							// skip this value
							file.skipBytes(definition.dataLength[iCounter]);
						}// end of else
					}// end of for iCounter
				}// end of while
				// Restores the caller's position, because insertRowAtPointer writes at the pointer
				// right after this call.
				file.seek(fileRecord);
			} catch (IOException e) {
				System.err.println("General error in getMaxInteger, table " + this.tableName);
			}// end of try-catch has IOException
			definition.maximumInteger[columnNumber] = maxInteger;
		}// end of if first time
		return definition.maximumInteger[columnNumber];

	}// end of getMaxInteger method

	private void openDataFile() {
		try {
			// Mode "rw" creates the file if it does not exist. The name is relative to the working
			// directory. The previous handle in file is replaced, so the callers open and close in
			// pairs.
			file = new RandomAccessFile(tableName + dataFileExtension, "rw");
		} catch (IOException e) {
			System.err.println("General error in open, table " + this.tableName);
		}// end of try-catch has IOException
	}// end of openDataFile method

	private void closeDataFile() {
		try {
			file.close();
		} catch (IOException e) {
			System.err.println("General error in close, table " + this.tableName);
		}// end of try-catch has IOException
	}// end of closeDataFile method

	private void goToEndOfFile() {
		try {
			file.seek(file.length());
		} catch (IOException e) {
			System.err.println("General error in goToEndOfFile, table " + this.tableName);
		}// end of try-catch has IOException
	}// end of goToEndOfFile method

	/**
	 * Name matching ignores case, and the first column with that name wins.
	 */
	private int getColumnNumber(String columnName) {
		/*
		 * this method accepts a string and checks to see if that string is the
		 * name of a column header within the database. If it is not then a
		 * column name not found message is sent to stderr and -1 is returned.
		 */
		for (int iCounter = 0; iCounter < definition.numberOfColumns; iCounter++) {
			if (definition.columnName[iCounter]
					.equalsIgnoreCase(columnName)) {
				return iCounter;
			}// end of if we found the column
		}// end of for iCounter

		System.err.println("ERROR: Column name '" + columnName
				+ "' not found");
		return -1;

	}// end of getColumnNumber method

	public JCRow[] sortBy(JCRow[] rowSet, String columnName) {

		if (rowSet == null) {
			return null;
		} else if (rowSet.length == 0) {
			return rowSet;
		}// end of else if empty rowset

		int columnNumber = this.getColumnNumber(columnName);
		if (columnNumber == -1) {
			return null;
		}// end of if column name does not exist

		// The comparator never returns 0, so put never replaces an entry, and rows with equal keys
		// all stay in the map. Because of this, lookups by key in t cannot find anything.
		TreeMap t = new TreeMap((a, b) -> ((Comparable) a).compareTo(b) < 0 ? -1 : 1);

		// The column type is read from the first row's table, so every row in rowSet must come
		// from a table with the same layout.
		int columnDataType = rowSet[0].table.definition.dataType[columnNumber];
		for (int iCounter = 0; iCounter < rowSet.length; iCounter++) {

			/*
			 * The tree map uses only objects as keys, so the value of the
			 * column is wrapped in an object. Rows with equal keys are kept
			 * in the order they came.
			 */
			if ((columnDataType == JCDataDefinition.DATATYPE_AUTOINTEGER)
					|| (columnDataType == JCDataDefinition.DATATYPE_INTEGERNUMBER)) {
				t.put(new Integer(rowSet[iCounter].getInt(columnNumber)),
						rowSet[iCounter]);
			}// end of if integer
			else if (columnDataType == JCDataDefinition.DATATYPE_TEXT) {
				t.put(new String(rowSet[iCounter].getString(columnNumber)),
						rowSet[iCounter]);
			}// end of if text
			else {
				// floats
				t.put(new Float(rowSet[iCounter].getFloat(columnNumber)),
						rowSet[iCounter]);
			}// end of else not integer not string

		}// end of for iCounter

		// we have the dataset sorted now. It can be returned

		Object[] rows = t.values().toArray();

		// Sized from rowSet because no entry was dropped, so rows.length equals rowSet.length.
		JCRow[] sortedRowSet = new JCRow[rowSet.length];

		for (int iCounter = 0; iCounter < rows.length; iCounter++) {
			sortedRowSet[iCounter] = (JCRow) rows[iCounter];
		}// end of for iCounter

		return sortedRowSet;

	}// end of sortBy method

	/**
	 * Prints every row in select() order, tab-separated, under a header of column names.
	 */
	public void printAllData() {

		JCRow[] allData = this.select();
		for (int iCounter = 0; iCounter < definition.numberOfColumns; iCounter++) {
			System.out.print(definition.columnName[iCounter] + "\t");
		}// end of for iCounter
		System.out.print("\n");

		for (int iCounter = 0; iCounter < allData.length; iCounter++) {
			for (int jCounter = 0; jCounter < definition.numberOfColumns; jCounter++) {
				System.out.print(allData[iCounter].getString(jCounter) + "\t");
			}// end of for jCounter
			System.out.print("\n");
		}// end of for iCounter

	}// end of printAllData method

	/**
	 * Not a wildcard match: '_' and ' ' are treated as equal, and otherwise the strings must match
	 * ignoring case. Example: "New_York" is like "new york".
	 */
	public static boolean like(String stringToCheck, String pattern) {

		stringToCheck = characterReplace(stringToCheck, '_', ' ');
		pattern = characterReplace(pattern, '_', ' ');
		if (stringToCheck.equalsIgnoreCase(pattern)) {
			return true;
		}
		return false;
	}// end of like method

	public static String characterReplace(String input, char toReplace,
			char replaceWith) {

		// Works on bytes in the platform's default encoding, so the replacement is exact only for
		// single-byte characters.
		byte[] work = input.getBytes();
		for (int iCounter = 0; iCounter < work.length; iCounter++) {
			if (work[iCounter] == toReplace) {
				work[iCounter] = (byte) replaceWith;
			}// end of if this character should be replaced
		}// end of for iCounter
		return new String(work);
	}// end of characterReplace method

}// end of JCTable class
