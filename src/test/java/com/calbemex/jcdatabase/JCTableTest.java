/*
 * JUnit 4 tests that drive JCTable and JCRow through table files written into a temporary folder.
 * Each test writes a definition with define, opens a JCTable on the returned name, usually fills
 * it through people(), and then checks the counts, ids or row names returned by insert, select,
 * update, delete, sortBy and printAllData. Rows are compared by the comma-joined names that names
 * builds. The static defaultSortMethodForSelectStatements and System.out and System.err are shared
 * by every test, so each test that changes one of them puts it back in a finally block.
 */
package com.calbemex.jcdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// One test for each job of JCDatabase, then the rules that the jobs rest on.
public class JCTableTest {

	/**
	 * JUnit gives each test a new folder and deletes it afterwards, so the names people and orders
	 * can be reused by every test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * one column per line: the type, the name, and then autonumber or a string length; name keeps
	 * at most 20 characters.
	 */
	private static final String PEOPLE = "integer id autonumber\nstring name 20\ninteger age\nfloat salary\n";
	/**
	 * personId is the column matched against the people table's id in the join tests.
	 */
	private static final String ORDERS = "integer orderId autonumber\ninteger personId\nstring item 10\n";

	// writes NAME.def into the temporary folder and returns the table's name with its path
	private String define(String name, String definition) throws IOException {
		File file = new File(folder.getRoot(), name);
		Files.write(new File(file.getPath() + ".def").toPath(), definition.getBytes());
		// people() is called several times inside one test, so removing an old .dat is what makes
		// each call start with no rows; a missing file is ignored.
		new File(file.getPath() + ".dat").delete();
		// the name is returned without an extension, as the JCTable constructor takes it.
		return file.getPath();
	}// end of define method

	// a new table people: 1 Ann Lee 25 1200.5, 2 Bob 33 2500, 3 Cy Young 41 1800
	private JCTable people() throws IOException {
		JCTable people = new JCTable(define("people", PEOPLE));
		// values in a message are split on spaces, so an underscore stands for a space and is read
		// back as one (Ann_Lee becomes Ann Lee); the autonumber gives ids 1, 2 and 3.
		people.insert("name=Ann_Lee age=25 salary=1200.5");
		people.insert("name=Bob age=33 salary=2500");
		people.insert("name=Cy_Young age=41 salary=1800");
		return people;
	}// end of people method

	private static String names(JCRow[] rows) {
		String names = "";
		for (int iCounter = 0; iCounter < rows.length; iCounter++) {
			// an empty array gives "", which the tests use to assert that no row matched.
			names += (iCounter == 0 ? "" : ",") + rows[iCounter].getString("name");
		}// end of for iCounter
		return names;
	}// end of names method

	// 1
	@Test
	public void aTableIsDefinedByItsDefFile() throws IOException {
		// the blank line and the lone word ab do not stop the later columns from being read, as
		// the asserts on name, age and salary show.
		JCTable table = new JCTable(define("all", "integer id autonumber\n\nab\nstring name 5\ninteger age\nfloat salary\n"));
		table.insert("name=Alexandra age=7 salary=0.5");
		JCRow row = table.select()[0];
		assertEquals(1, row.getInt("id"));
		// name has length 5, so Alexandra is cut to Alexa.
		assertEquals("Alexa", row.getString("name"));
		assertEquals(7, row.getInt("age"));
		assertEquals(0.5f, row.getFloat("salary"), 0);
	}

	// 2
	@Test
	public void aTableIsOpenedWithAndWithoutACache() throws IOException {
		String name = people().tableName;
		// a new JCTable opened on the same name sees the rows inserted through the first object.
		assertEquals("Ann Lee,Bob,Cy Young", names(new JCTable(name).select()));
		// the second argument is the cache size; the rows and their order are the same as without
		// a cache.
		assertEquals("Ann Lee,Bob,Cy Young", names(new JCTable(name, 1000).select()));
	}

	// 3
	@Test
	public void insertGivesTheAutonumber() throws IOException {
		JCTable people = new JCTable(define("people", PEOPLE));
		JCRow ann = new JCRow(people);
		ann.setString("name", "Ann Lee");
		ann.setInt("age", 25);
		ann.setFloat("salary", 1.5f);
		// insert returns the autonumber given to the new row.
		assertEquals(1, people.insert(ann));
		assertEquals(2, people.insert("name=Bob_Ray age=33 salary=2"));
		JCRow[] rows = people.select();
		assertEquals("Ann Lee,Bob Ray", names(rows));
		assertEquals(33, rows[1].getInt("age"));
		// a table with no autonumber column answers 0.
		assertEquals(0, new JCTable(define("plain", "integer n\n")).insert("n=4"));
	}

	// 4
	@Test
	public void selectByIntFloatAndString() throws IOException {
		JCTable people = people();
		assertEquals(3, people.select().length);
		assertEquals("Bob", names(people.select("age", "=", 33)));
		assertEquals("Cy Young", names(people.select("salary", "=", 1800f)));
		assertEquals("Ann Lee", names(people.select("name", "=", "Ann Lee")));
	}

	// 5
	@Test
	public void combinedSelectGivesIntersectionOrUnion() throws IOException {
		JCTable people = people();
		// the combined form takes every value as a string; only Bob has age above 30 and salary
		// above 2000 (2500).
		assertEquals("Bob", names(people.select("age", ">", "30", "AND", "salary", ">", "2000")));
		// age below 30 gives Ann and above 40 gives Cy, and OR joins the two arrays.
		assertEquals("Ann Lee,Cy Young",
				names(people.setRelationship(people.select("age", "<", 30), "OR", people.select("age", ">", 40))));
	}

	// 6
	@Test
	public void joinWithAnotherTableOrItsRows() throws IOException {
		JCTable people = people();
		JCTable orders = new JCTable(define("orders", ORDERS));
		orders.insert("personId=3 item=lamp");
		orders.insert("personId=1 item=chair");
		orders.insert("personId=3 item=desk");
		// Cy Young has two orders but is returned once, and the rows keep the people table's
		// order, not the order of the orders.
		assertEquals("Ann Lee,Cy Young", names(people.select("id", "personId", orders)));
		assertEquals("Cy Young", names(people.select("id", "personId", orders.select("item", "=", "desk"))));
	}

	// 7
	@Test
	public void updateChangesTheMatchingRows() throws IOException {
		JCTable people = people();
		assertEquals(1, people.update("age", 26, "name", "=", "Ann Lee"));
		// the value set and the value searched for may be of different types: a string column set,
		// an int column tested.
		assertEquals(1, people.update("name", "Bobby", "id", "=", 2));
		JCRow[] rows = people.select();
		assertEquals("Ann Lee,Bobby,Cy Young", names(rows));
		assertEquals(26, rows[0].getInt("age"));
	}

	// 8
	@Test
	public void deleteByIntFloatStringAndRows() throws IOException {
		JCTable people = people();
		assertEquals(1, people.delete("age", "=", 25));
		assertEquals(1, people.delete("salary", "=", 1800f));
		// a row given only a name can still be selected and deleted by it.
		people.insert("name=Dee");
		assertEquals(1, people.delete("name", "=", "Dee"));
		assertEquals("Bob", names(people.select()));
		// delete also takes the rows returned by select and answers how many it removed.
		assertEquals(1, people.delete(people.select()));
		assertEquals(0, people.select().length);
	}

	// 9
	@Test
	public void maxIntegerOfAColumn() throws IOException {
		JCTable people = people();
		assertEquals(41, people.maxInteger("age"));
		assertEquals(3, people.maxInteger("id"));
	}

	// 10
	@Test
	public void sortByAColumnAndSelectsByTheFirstColumn() throws IOException {
		JCTable people = people();
		// ascending by salary: 1200.5, 1800, 2500.
		assertEquals("Ann Lee,Cy Young,Bob", names(people.sortBy(people.select(), "salary")));
		people.insert("name=Dee age=33");
		// Bob and Dee both have age 33 and keep the order in which they were saved.
		assertEquals("Ann Lee,Bob,Dee,Cy Young", names(people.sortBy(people.select(), "age")));
		people.delete("name", "=", "Dee");
		people.delete("id", "=", 1);
		// Dee was last and is simply removed; deleting id 1 then moves the last row, Cy Young,
		// into its place, giving Cy Young then Bob.
		assertEquals("Cy Young,Bob", names(people.select()));
		// the field is static and shared by every JCTable, so the finally block restores it for
		// the other tests.
		JCTable.defaultSortMethodForSelectStatements = JCTable.SORT_BY_FIRST_COLUMN;
		try {
			assertEquals("Bob,Cy Young", names(people.select()));
		} finally {
			JCTable.defaultSortMethodForSelectStatements = JCTable.ORDER_IN_WHICH_DATA_WAS_SAVED;
		}
	}

	// 11
	@Test
	public void printAllDataPrintsColumnsThenRows() throws IOException {
		JCTable people = people();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// printAllData writes to System.out, which is captured here and restored in the finally
		// block.
		System.setOut(new PrintStream(printed));
		try {
			people.printAllData();
		} finally {
			System.setOut(out);
		}
		// each line ends with a tab, and floats print in Java's form, so 2500 becomes 2500.0.
		assertEquals("id\tname\tage\tsalary\t\n1\tAnn Lee\t25\t1200.5\t\n2\tBob\t33\t2500.0\t\n3\tCy Young\t41\t1800.0\t\n",
				printed.toString());
	}

	// 12
	@Test
	public void aRowIsReadByColumnNameOrNumber() throws IOException {
		JCRow ann = people().select("id", "=", 1)[0];
		assertEquals(25, ann.getInt("age"));
		// column numbers count from 0 in definition order: 1 is name, 2 age, 3 salary.
		assertEquals(25, ann.getInt(2));
		assertEquals("Ann Lee", ann.getString("name"));
		assertEquals("Ann Lee", ann.getString(1));
		assertEquals(1200.5f, ann.getFloat("salary"), 0);
		assertEquals(1200.5f, ann.getFloat(3), 0);
		ann.table.update("name=Ann_Ray", "id", "=", "1");
		// the row is selected again to read the stored change.
		ann = ann.table.select("id", "=", 1)[0];
		assertEquals("Ann Ray", ann.getString("name"));
		assertEquals("Ann Ray", ann.getString(1));
	}

	// 13
	@Test
	public void publicHelpers() throws IOException {
		// like ignores case and treats an underscore as a space, but it does not match a prefix,
		// as Ann against Anne shows.
		assertTrue(JCTable.like("Ann_Lee", "ann lee"));
		assertFalse(JCTable.like("Ann", "Anne"));
		// fixedLength pads with spaces up to the length, or cuts down to it.
		assertEquals("ab  ", JCTable.fixedLength("ab", 4));
		assertEquals("abc", JCTable.fixedLength("abcdef", 3));
		assertEquals("ab", JCTable.stringWithTrailingCharactersTrimmed("ab  ", ' '));
		// a string of nothing but the trimmed character becomes empty.
		assertEquals("", JCTable.stringWithTrailingCharactersTrimmed("  ", ' '));
		assertEquals("a b", JCTable.characterReplace("a_b", '_', ' '));
		JCTable people = people();
		assertTrue(people.validateOperator("like"));
		assertFalse(people.validateOperator("=>"));
		String[] words = JCDataDefinition.breakSentenceIntoWords("name=Bob age=3", " ");
		assertEquals(2, words.length);
		assertEquals("age=3", words[1]);
	}

	// 14
	@Test
	public void aTableOfOneHundredRecordsRefusesInserts() throws IOException {
		JCTable people = new JCTable(define("people", PEOPLE));
		for (int iCounter = 1; iCounter <= 100; iCounter++) {
			// the autonumber runs from 1 to 100.
			assertEquals(iCounter, people.insert("name=n age=" + iCounter));
		}// end of for iCounter
		// the rows are committed before a new object is opened on the same files.
		people.commit();
		JCTable full = new JCTable(people.tableName);
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed));
		try {
			// both forms of insert answer -1 on the full table and write the reason to System.err,
			// which is captured here.
			assertEquals(-1, full.insert("name=late"));
			assertEquals(-1, full.insert(new JCRow(full)));
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString().contains("100 records cannot be exceeded"));
		assertEquals(100, new JCTable(people.tableName).select().length);
	}

	// The rules that the jobs rest on

	@Test
	public void everyOperatorOnEveryColumnTypeInSelectUpdateAndDelete() throws IOException {
		// each case holds a column, an operator, a value and how many of the three people match;
		// for example age <= 33 matches 25 and 33, so 2, and delete then leaves 3 - 2 = 1 row.
		String[][] cases = {
				{ "age", "=", "33", "1" }, { "age", "==", "33", "1" }, { "age", "<>", "33", "2" },
				{ "age", "!=", "33", "2" }, { "age", "<", "33", "1" }, { "age", ">", "33", "1" },
				{ "age", "<=", "33", "2" }, { "age", ">=", "33", "2" },
				{ "salary", "=", "1800", "1" }, { "salary", "==", "1800", "1" }, { "salary", "<>", "1800", "2" },
				{ "salary", "!=", "1800", "2" }, { "salary", "<", "1800", "1" }, { "salary", ">", "1800", "1" },
				{ "salary", "<=", "1800", "2" }, { "salary", ">=", "1800", "2" },
				{ "name", "=", "Ann Lee", "1" }, { "name", "==", "Ann Lee", "1" }, { "name", "<>", "Ann Lee", "2" },
				{ "name", "!=", "Ann Lee", "2" }, { "name", "<", "Ann Lee", "1" }, { "name", ">", "Ann Lee", "1" },
				{ "name", "<=", "Ann Lee", "2" }, { "name", ">=", "Ann Lee", "2" }, { "name", "like", "ANN_LEE", "1" },
				{ "name", "LIKE", "bob", "1" } };
		for (int iCounter = 0; iCounter < cases.length; iCounter++) {
			String[] c = cases[iCounter];
			int expected = Integer.parseInt(c[3]);
			String message = c[0] + " " + c[1] + " " + c[2];
			// a fresh table is made for each call, because update and delete change it.
			assertEquals(message, expected, people().select(c[0], c[1], c[2]).length);
			assertEquals(message, expected, people().update("age", "0", c[0], c[1], c[2]));
			JCTable people = people();
			assertEquals(message, expected, people.delete(c[0], c[1], c[2]));
			assertEquals(message, 3 - expected, people.select().length);
		}// end of for iCounter
	}

	@Test
	public void andIsAnIntersectionOrAUnionWithoutRepeats() throws IOException {
		JCTable people = people();
		// Bob matches both sides but is returned once.
		assertEquals("Bob,Cy Young", names(people.select("age", ">", "30", "OR", "salary", ">", "2000")));
		assertEquals("Bob", names(people.select("age", "<", "20", "OR", "name", "=", "Bob")));
		assertEquals("Bob", names(people.select("name", "=", "Bob", "OR", "age", "<", "20")));
		// AND with an empty side gives no rows, whichever side is empty.
		assertEquals("", names(people.select("age", "<", "20", "AND", "name", "=", "Bob")));
		assertEquals("", names(people.select("name", "=", "Bob", "AND", "age", "<", "20")));
	}

	@Test
	public void aJoinThatMatchesNothing() throws IOException {
		JCTable people = people();
		JCTable orders = new JCTable(define("orders", ORDERS));
		orders.insert("personId=7 item=lamp");
		assertEquals(0, people.select("id", "personId", orders).length);
		// an empty row array gives an empty result, not null.
		assertEquals(0, people.select("id", "personId", new JCRow[0]).length);
	}

	@Test
	public void updateOfSeveralColumnsOfSeveralRowsUpToTheLast() throws IOException {
		JCTable people = people();
		// the message form sets both columns in each matching row, here Bob and Cy Young, the last
		// row.
		assertEquals(2, people.update("age=60 salary=9.5", "age", ">", "30"));
		JCRow[] rows = people.select();
		assertEquals(25, rows[0].getInt("age"));
		assertEquals(1200.5f, rows[0].getFloat("salary"), 0);
		for (int iCounter = 1; iCounter < 3; iCounter++) {
			assertEquals(60, rows[iCounter].getInt("age"));
			assertEquals(9.5f, rows[iCounter].getFloat("salary"), 0);
		}// end of for iCounter
		JCTable empty = new JCTable(define("empty", PEOPLE));
		// an update on a table with no rows answers 0, and inserts still work afterwards.
		assertEquals(0, empty.update("age", 5, "name", "<>", "x"));
		empty.insert("name=Bob age=33");
		assertEquals(33, empty.select()[0].getInt("age"));
	}

	@Test
	public void deleteMovesTheLastRowIntoThePlaceAndChecksIt() throws IOException {
		JCTable people = people();
		// Ann is deleted and Cy Young, moved into her place, is tested too and deleted, leaving
		// Bob.
		assertEquals(2, people.delete("age", "<>", 33));
		assertEquals("Bob", names(people.select()));
		people = people();
		assertEquals(2, people.delete(people.select("age", "<>", 33)));
		assertEquals("Bob", names(people.select()));
		people = people();
		// deleting the last row needs no move, so the others keep their order.
		assertEquals(1, people.delete("name", "=", "Cy Young"));
		assertEquals("Ann Lee,Bob", names(people.select()));
	}

	@Test
	public void theCacheSeesNewRowsAndIsRebuiltAfterUpdateAndDelete() throws IOException {
		// a cache of 1000 is used over the rows of people().
		JCTable people = new JCTable(people().tableName, 1000);
		people.insert("name=Dee age=50");
		assertEquals("Ann Lee,Bob,Cy Young,Dee", names(people.select()));
		people.update("name", "Ann", "id", "=", 1);
		assertEquals("Ann,Bob,Cy Young,Dee", names(people.select()));
		people.delete("id", "=", 2);
		// deleting id 2 moves Dee, the last row, into Bob's place.
		assertEquals("Ann,Dee,Cy Young", names(people.select()));
	}

	@Test
	public void errorsThatAnswerWithAValue() throws IOException {
		JCTable people = people();
		// an unknown operator makes select answer null and delete and update answer 0.
		assertNull(people.select("age", "=>", 3));
		assertEquals(0, people.delete("age", "=>", 3));
		assertEquals(0, people.update("age", 5, "age", "=>", 3));
		assertNull(people.select("age", "=", "3", "XOR", "age", "=", "4"));
		assertNull(people.setRelationship(people.select(), "XOR", people.select()));
		assertFalse(new JCRow(people).setString("nosuchcolumn", "x"));
		// a null array answers -1 and an empty one 0, and the table keeps its three rows.
		assertEquals(-1, people.delete((JCRow[]) null));
		assertEquals(0, people.delete(new JCRow[0]));
		assertEquals(3, people.select().length);
	}

}// end of JCTableTest class
