/*
 * Turns a data model of entities with typed properties into an M3 Model, and renders an M3 model
 * as SQL. COLUMN_TYPES serves both steps. Its keys are the primitive types that make a member an
 * Attribute, and its values are the column types used in CREATE TABLE.
 */
package editor;

import java.util.*;
import java.util.stream.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class wdldm2m3_0_0 extends Strategy {
  public static wdldm2m3_0_0 instance = new wdldm2m3_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    var factory = context.getFactory();
    context.push("wdldm2m3_0_0");
    var classes = term.getSubterm(0).getAllSubterms();
    var entities = Stream.of(classes).map(entity -> entity.getSubterm(0).stringValue()).toList();
    for (int i = 0; i < classes.length; i++) {
      var members = classes[i].getSubterm(1).getAllSubterms();
      for (int j = 0; j < members.length; j++) {
        var type = members[j].getSubterm(1).stringValue();
        var primitive = m32schema_string_0_0.COLUMN_TYPES.containsKey(type);
        // A type that is neither primitive nor an entity of this same model fails the whole
        // conversion, as Property(x, Date) does in the test.
        if (!primitive && !entities.contains(type)) {
          context.popOnFailure();
          return null;
        }
        // Keeps the name and type and changes only the constructor.
        members[j] = factory.makeAppl(primitive ? "Attribute" : "Reference", members[j].getAllSubterms());
      }
      classes[i] = factory.makeAppl("Class", classes[i].getSubterm(0), factory.makeList(members));
    }
    context.popOnSuccess();
    return factory.makeAppl("Model", factory.makeList(classes));
  }
}

class m32schema_string_0_0 extends Strategy {
  static m32schema_string_0_0 instance = new m32schema_string_0_0();
  static final Map<String, String> COLUMN_TYPES = Map.of("String", "TEXT", "Int", "INTEGER", "Bool", "BOOLEAN", "Float", "DOUBLE PRECISION");

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    context.push("m32schema_string_0_0");
    var statements = term.getSubterm(0).getAllSubterms();
    for (int i = 0; i < statements.length; i++) {
      // Every table starts with an id SERIAL PRIMARY KEY column. Any non-primitive type, such as a
      // Reference's class, becomes INTEGER, so Author's blog -> Blog gives blog INTEGER.
      var sql = "CREATE TABLE " + statements[i].getSubterm(0).stringValue() + " (id SERIAL PRIMARY KEY";
      for (var member : statements[i].getSubterm(1).getAllSubterms())
        sql += ", " + member.getSubterm(0).stringValue() + " " + COLUMN_TYPES.getOrDefault(member.getSubterm(1).stringValue(), "INTEGER");
      statements[i] = context.getFactory().makeString(sql + ");\n");
    }
    context.popOnSuccess();
    return context.getFactory().makeList(statements);
  }
}
