package editor;

import java.util.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

/** DataModel to M3: an entity a class, a property an attribute, or a reference when an entity types it. */
public class wdldm2m3_0_0 extends Strategy {
  public static wdldm2m3_0_0 instance = new wdldm2m3_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    var factory = context.getFactory();
    context.push("wdldm2m3_0_0");
    IStrategoTerm[] classes = term.getSubterm(0).getAllSubterms();
    Set<String> entities = new HashSet<>();
    for (IStrategoTerm entity : classes) entities.add(entity.getSubterm(0).stringValue());
    for (int i = 0; i < classes.length; i++) {
      IStrategoTerm[] members = classes[i].getSubterm(1).getAllSubterms();
      for (int j = 0; j < members.length; j++) {
        String type = members[j].getSubterm(1).stringValue();
        boolean primitive = m32schema_string_0_0.COLUMN_TYPES.containsKey(type);
        if (!primitive && !entities.contains(type)) {
          context.popOnFailure();
          return null;
        }
        members[j] = factory.makeAppl(primitive ? "Attribute" : "Reference", members[j].getAllSubterms());
      }
      classes[i] = factory.makeAppl("Class", classes[i].getSubterm(0), factory.makeList(members));
    }
    context.popOnSuccess();
    return factory.makeAppl("Model", factory.makeList(classes));
  }
}
