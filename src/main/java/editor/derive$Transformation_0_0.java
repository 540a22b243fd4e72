package editor;

import java.util.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

/**
 * The transformation from the old to the new M3 model of a pair, each operation with its Weight. A removed and
 * an added attribute of one kind and type are the cheaper rename (1), not a removal and an addition (2).
 */
public class derive$Transformation_0_0 extends Strategy {
  public static derive$Transformation_0_0 instance = new derive$Transformation_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    var factory = context.getFactory();
    context.push("derive$Transformation_0_0");
    var oldClasses = classes(term.getSubterm(0));
    var newClasses = classes(term.getSubterm(1));
    var operations = new ArrayList<IStrategoTerm>();
    for (var added : newClasses.values()) {
      var name = added.getSubterm(0);
      var old = oldClasses.get(name.stringValue());
      if (old == null) {
        operations.add(factory.makeAppl("AddClass", added));
        continue;
      }
      var removedMembers = members(old);
      var addedMembers = members(added);
      removedMembers.removeAll(members(added));
      addedMembers.removeAll(members(old));
      for (var removed : removedMembers) {
        var renamed = addedMembers.stream().filter(member -> factory.replaceSubterms(member, removed.getSubterm(0), member.getSubterm(1)).equals(removed)).findFirst();
        renamed.ifPresent(addedMembers::remove);
        operations.add(renamed.isEmpty() ? factory.makeAppl("RemoveAttribute", name, removed.getSubterm(0))
          : factory.makeAppl("RenameAttribute", name, removed.getSubterm(0), renamed.get().getSubterm(0)));
      }
      for (var member : addedMembers) operations.add(factory.makeAppl("AddAttribute", name, member));
    }
    for (var removed : oldClasses.keySet())
      if (!newClasses.containsKey(removed)) operations.add(factory.makeAppl("RemoveClass", factory.makeString(removed)));
    operations.replaceAll(operation -> factory.annotateTerm(operation, factory.makeList(factory.makeAppl("Weight", factory.makeInt(1)))));
    context.popOnSuccess();
    return factory.makeList(operations);
  }

  /** The classes of an M3 model by name, in order. */
  static Map<String, IStrategoTerm> classes(IStrategoTerm model) {
    var classes = new LinkedHashMap<String, IStrategoTerm>();
    for (var c : model.getSubterm(0).getAllSubterms()) classes.put(c.getSubterm(0).stringValue(), c);
    return classes;
  }

  private static List<IStrategoTerm> members(IStrategoTerm c) { return new ArrayList<>(List.of(c.getSubterm(1).getAllSubterms())); }
}
