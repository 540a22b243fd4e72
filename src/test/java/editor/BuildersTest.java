package editor;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.sql.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class BuildersTest {
  static final String MODEL = """
    DataModel([Entity("Blog", [Property("title", "String"), Property("public", "Bool")]),
      Entity("Author", [Property("email", "String"), Property("age", "Int"), Property("rating", "Float"), Property("blog", "Blog")])])""";
  static final PrintStream STDERR = System.err;
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  ByteArrayOutputStream err = new ByteArrayOutputStream();

  @After public void restore() { System.setErr(STDERR); }

  Path file(String name) { return folder.getRoot().toPath().resolve(name); }

  static IStrategoTerm parse(String text) { return new ITermFactory().parseFromString(text); }

  IStrategoTerm run(String builder, String model) throws Exception {
    System.setErr(new PrintStream(err, true));
    Files.writeString(file("blog.aterm"), model);
    return host.Builder.run(new Context(), builder, file("blog.aterm").toString());
  }

  @Test public void m3Builder() throws Exception {
    IStrategoTerm answer = run("editor-wdldm2m3", MODEL);
    assertEquals(file("blog.m3").toString(), answer.getSubterm(0).stringValue());
    assertEquals(parse("""
      Model([Class("Blog", [Attribute("title", "String"), Attribute("public", "Bool")]), Class("Author", [Attribute("email", "String"),
        Attribute("age", "Int"), Attribute("rating", "Float"), Reference("blog", "Blog")])])"""), answer.getSubterm(1));
  }

  @Test public void schemaBuilder() throws Exception {
    IStrategoTerm answer = run("editor-wdl2schema", MODEL);
    assertEquals(file("blog.sql").toString(), answer.getSubterm(0).stringValue());
    assertEquals("""
      CREATE TABLE Blog (id SERIAL PRIMARY KEY, title TEXT, public BOOLEAN);
      CREATE TABLE Author (id SERIAL PRIMARY KEY, email TEXT, age INTEGER, rating DOUBLE PRECISION, blog INTEGER);
      """, answer.getSubterm(1).stringValue());
  }

  @Test public void unknownTypeFailsWithItsFrames() throws Exception {
    assertNull(run("editor-wdl2schema", "DataModel([Entity(\"A\", [Property(\"x\", \"Date\")])])"));
    assertTrue(err.toString().startsWith("editor-wdl2schema failed on (DataModel(") && err.toString().contains("frames: [\"editor_wdl2schema_0_0\"]"));
  }

  @Test public void notTheTupleFails() {
    for (Strategy builder : new Strategy[] {editor_wdldm2m3_0_0.instance, editor_wdl2schema_0_0.instance, editor_createdatabase_0_0.instance, editor_detect_transformation_0_0.instance})
      assertNull(builder.invoke(new Context(), parse(MODEL)));
  }

  @Test public void createDatabaseOnce() throws Exception {
    Files.writeString(file("application.ini"), "dburl=jdbc:postgresql://localhost:5432/\ndbname=editor_test\ndbuser=editor\ndbpassword=editor");
    try (Connection db = DriverManager.getConnection("jdbc:postgresql://localhost:5432/editor_test", "editor", "editor")) {
      db.createStatement().execute("DROP TABLE IF EXISTS Tag, Author, Blog");
      assertEquals("None()", run("editor-createdatabase", MODEL).toString());
      String columns = "author.id integer, author.email text, author.age integer, author.rating double precision, author.blog integer, "
        + "blog.id integer, blog.title text, blog.public boolean";
      assertEquals(columns, columns(db));
      assertEquals(parse(MODEL), parse(Files.readString(file(".datamodel/datamodel.aterm"))));
      assertEquals(MODEL, Files.readString(file(".datamodel/datamodel.txt")));
      assertEquals("None()", run("editor-createdatabase", MODEL.replace("DataModel([", "DataModel([Entity(\"Tag\", []), ")).toString());
      assertTrue(err.toString().endsWith("already exists\nThe database could not be created\n"));
      assertEquals(columns, columns(db));
      assertEquals(MODEL, Files.readString(file(".datamodel/datamodel.txt")));
    }
  }

  static String columns(Connection db) throws SQLException {
    ResultSet rows = db.createStatement().executeQuery("SELECT string_agg(table_name || '.' || column_name || ' ' || data_type, ', '"
      + " ORDER BY table_name, ordinal_position) FROM information_schema.columns WHERE table_schema = 'public'");
    rows.next();
    return rows.getString(1);
  }

  @Test public void createDatabaseWithoutSettingsStoresNothing() throws Exception {
    assertEquals("None()", run("editor-createdatabase", MODEL).toString());
    assertEquals("The database could not be created\n", err.toString());
    assertFalse(Files.exists(file(".datamodel")));
  }

  @Test public void detectTransformation() throws Exception {
    Files.createDirectory(file(".datamodel"));
    Files.writeString(file(".datamodel/datamodel.aterm"), MODEL);
    IStrategoTerm answer = run("editor-detect-transformation", """
      DataModel([Entity("Tag", [Property("name", "String")]),
        Entity("Author", [Property("mail", "String"), Property("age", "String"), Property("rating", "Float")])])""");
    assertEquals(file("blog.mmt").toString(), answer.getSubterm(0).stringValue());
    assertEquals("""
      transformation
        add class Tag {
          name : String
        }
        remove class Blog {
          title : String
          public : Bool
        }
        change class Author {
          rename email -> mail
          remove age : Int
          remove blog -> Blog
          add age : String
        }
      """, answer.getSubterm(1).stringValue());
  }

  @Test public void detectTransformationWithoutAStoredVersionFails() throws Exception {
    assertNull(run("editor-detect-transformation", MODEL));
    assertEquals("No stored data model version: create the database first\n", err.toString());
  }

  @Test public void deriveRenamesOnlyWhereTheTypeIsKept() {
    assertEquals(parse("""
      [RenameAttribute("A", "x", "z"){Weight(1)}, RemoveAttribute("A", "y"){Weight(1)}, AddAttribute("A", Attribute("y", "Bool")){Weight(1)}]"""),
      derive$Transformation_0_0.instance.invoke(new Context(), parse("""
      (Model([Class("A", [Attribute("x", "Int"), Attribute("y", "Int")])]), Model([Class("A", [Attribute("z", "Int"), Attribute("y", "Bool")])]))""")));
  }
}
