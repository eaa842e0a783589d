// The example: a short tour of JCDatabase on the tables example/people and
// example/orders. Run it from the project's root, after the build:
//   java -cp target/classes example/Example.java
import com.calbemex.jcdatabase.JCRow;
import com.calbemex.jcdatabase.JCTable;

public class Example {

	public static void main(String[] args) {
		JCTable people = new JCTable("example/people");
		JCTable orders = new JCTable("example/orders");

		// empty both tables, so that every run starts the same way
		people.delete("id", ">=", 0);
		orders.delete("orderId", ">=", 0);

		// one row built as a JCRow, the others given as "column=value" messages
		JCRow ann = new JCRow(people);
		ann.setString("name", "Ann Lee");
		ann.setInt("age", 25);
		ann.setFloat("salary", 1200.5f);
		int annId = people.insert(ann);
		// In a message, spaces part the columns and an underscore stands for a space in a value,
		// so Cy_Young is stored as Cy Young.
		people.insert("name=Bob age=33 salary=2500");
		int cyId = people.insert("name=Cy_Young age=41 salary=1800");
		orders.insert("personId=" + annId + " item=lamp");
		orders.insert("personId=" + cyId + " item=chair");

		print("select age < 35", people.select("age", "<", 35));
		print("select age > 30 AND salary < 2000",
				people.select("age", ">", "30", "AND", "salary", "<", "2000"));
		// like ignores case and reads the underscore as a space, so ann_lee matches Ann Lee.
		print("select name like ann_lee OR age > 40",
				people.select("name", "like", "ann_lee", "OR", "age", ">", "40"));
		// Gives the people whose id equals the personId of some order, here Ann and Cy.
		print("join: people with an order", people.select("id", "personId", orders));
		System.out.println("update age to 26 where name = Ann Lee: "
				+ people.update("age", 26, "name", "=", "Ann Lee") + " row(s)");
		System.out.println("delete where age > 40: " + people.delete("age", ">", 40) + " row(s)");
		people.printAllData();
	}// end of main method

	static void print(String title, JCRow[] rows) {
		System.out.println(title + ":");
		for (int iCounter = 0; iCounter < rows.length; iCounter++) {
			System.out.println("  " + rows[iCounter].getInt("id") + " " + rows[iCounter].getString("name")
					+ ", " + rows[iCounter].getInt("age") + ", " + rows[iCounter].getFloat("salary"));
		}// end of for iCounter
	}// end of print method

}// end of Example class
