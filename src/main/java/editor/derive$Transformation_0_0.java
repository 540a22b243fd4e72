/*
 * Diffs two M3 models into a list of transformation operations, then rewrites that list for
 * printing. Classes are paired by name and members by term equality. Unmatched members become
 * renames, removals or additions, and every operation gets a Weight annotation, which
 * remove$Weight$Annos_0_0 strips again. sugar_mmt_m3_0_1 puts the old class and member terms into
 * the removals, and sugar_mmt_0_0 groups the attribute operations of each class into a ChangeClass
 * term.
 */
package editor;

import java.util.*;
import java.util.stream.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

/** From (old, new) M3, weighed operations; a rename (1) is cheaper than a removal and an addition (2). */
public class derive$Transformation_0_0 extends Strategy {
  public static derive$Transformation_0_0 instance = new derive$Transformation_0_0();

  /**
   * Takes (old model, new model). For each new class it emits an AddClass, or else that class's
   * member operations, with renames and removals in old member order before additions. It then
   * emits a RemoveClass for each old class left over.
   */
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    var factory = context.getFactory();
    context.push("derive$Transformation_0_0");
    var oldClasses = classes(term.getSubterm(0));
    var operations = new ArrayList<IStrategoTerm>();
    for (var added : term.getSubterm(1).getSubterm(0).getAllSubterms()) {
      var name = added.getSubterm(0);
      var old = oldClasses.remove(name.stringValue());
      if (old == null) {
        operations.add(factory.makeAppl("AddClass", added));
        continue;
      }
      var addedMembers = members(added, old);
      for (var removed : members(old, added)) {
        // A removed member counts as renamed when some added member, given the removed name,
        // equals it, so constructor and type must match. Old Author has email:String, age:Int and
        // blog->Blog, and new Author has mail:String and age:String. This gives a rename from
        // email to mail, removals of age and blog, and the addition of age:String.
        var renamed = addedMembers.stream().filter(member -> factory.replaceSubterms(member, removed.getSubterm(0), member.getSubterm(1)).equals(removed)).findFirst();
        // Taking the partner out lets it pair with one removal only and keeps it out of the
        // AddAttribute loop.
        renamed.ifPresent(addedMembers::remove);
        operations.add(renamed.isEmpty() ? factory.makeAppl("RemoveAttribute", name, removed.getSubterm(0))
          : factory.makeAppl("RenameAttribute", name, removed.getSubterm(0), renamed.get().getSubterm(0)));
      }
      for (var member : addedMembers) operations.add(factory.makeAppl("AddAttribute", name, member));
    }
    // Only the name is kept here; sugar_mmt_m3_0_1 swaps in the old class term.
    for (var removed : oldClasses.keySet()) operations.add(factory.makeAppl("RemoveClass", factory.makeString(removed)));
    operations.replaceAll(operation -> factory.annotateTerm(operation, factory.makeList(factory.makeAppl("Weight", factory.makeInt(1)))));
    context.popOnSuccess();
    return factory.makeList(operations);
  }

  /**
   * Maps each name to its class term in model order; a repeated name keeps the later class in the
   * earlier one's position.
   */
  static Map<String, IStrategoTerm> classes(IStrategoTerm model) {
    var classes = new LinkedHashMap<String, IStrategoTerm>();
    for (var c : model.getSubterm(0).getAllSubterms()) classes.put(c.getSubterm(0).stringValue(), c);
    return classes;
  }

  private static List<IStrategoTerm> members(IStrategoTerm c, IStrategoTerm other) {
    var members = new ArrayList<>(List.of(c.getSubterm(1).getAllSubterms()));
    members.removeAll(List.of(other.getSubterm(1).getAllSubterms()));
    return members;
  }
}

class remove$Weight$Annos_0_0 extends Strategy {
  static remove$Weight$Annos_0_0 instance = new remove$Weight$Annos_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    var factory = context.getFactory();
    context.push("remove$Weight$Annos_0_0");
    var operations = term.getAllSubterms();
    for (int i = 0; i < operations.length; i++)
      operations[i] = factory.annotateTerm(operations[i], factory.makeList(Stream.of(operations[i].getAnnotations().getAllSubterms())
        .filter(annotation -> !"Weight".equals(annotation.getName())).toList()));
    context.popOnSuccess();
    return factory.makeList(operations);
  }
}

class sugar_mmt_m3_0_1 extends Strategy {
  static sugar_mmt_m3_0_1 instance = new sugar_mmt_m3_0_1();

  /**
   * Each class named by a RemoveClass or RemoveAttribute must exist in oldM3. Its terms replace
   * the bare names, so the printer can show the removed members with their types.
   */
  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm oldM3) {
    var factory = context.getFactory();
    context.push("sugar_mmt_m3_0_1");
    var classes = derive$Transformation_0_0.classes(oldM3);
    var operations = term.getSubterm(0).getAllSubterms();
    for (int i = 0; i < operations.length; i++) {
      var operation = operations[i];
      var old = classes.get(operation.getSubterm(0).stringValue());
      // A member name not found in the old class leaves the operation unchanged; when several
      // members share the name, the last match wins.
      if (operation.getName().equals("RemoveClass")) operations[i] = factory.replaceSubterms(operation, old);
      else if (operation.getName().equals("RemoveAttribute"))
        for (var member : old.getSubterm(1).getAllSubterms())
          if (member.getSubterm(0).equals(operation.getSubterm(1))) operations[i] = factory.replaceSubterms(operation, operation.getSubterm(0), member);
    }
    context.popOnSuccess();
    return factory.replaceSubterms(term, factory.makeList(operations));
  }
}

class sugar_mmt_0_0 extends Strategy {
  static sugar_mmt_0_0 instance = new sugar_mmt_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    var factory = context.getFactory();
    context.push("sugar_mmt_0_0");
    var changes = new LinkedHashMap<IStrategoTerm, List<IStrategoTerm>>();
    var sugared = new ArrayList<IStrategoTerm>();
    // Operations whose constructor ends in Attribute are grouped by their first argument, the
    // class name. The groups become ChangeClass terms placed after all other operations, in order
    // of first appearance, so add Tag and remove Blog print before change Author.
    for (var operation : term.getSubterm(0).getAllSubterms())
      if (operation.getName().endsWith("Attribute")) changes.computeIfAbsent(operation.getSubterm(0), name -> new ArrayList<>()).add(operation);
      else sugared.add(operation);
    changes.forEach((name, operations) -> sugared.add(factory.makeAppl("ChangeClass", name, factory.makeList(operations))));
    context.popOnSuccess();
    return factory.replaceSubterms(term, factory.makeList(sugared));
  }
}
