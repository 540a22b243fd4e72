package editor;

import java.util.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

/** Puts the old model's class or attribute in place of each removed name in a TransformationList. */
public class sugar_mmt_m3_0_1 extends Strategy {
  public static sugar_mmt_m3_0_1 instance = new sugar_mmt_m3_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm oldM3) {
    var factory = context.getFactory();
    context.push("sugar_mmt_m3_0_1");
    Map<String, IStrategoTerm> classes = derive$Transformation_0_0.classes(oldM3);
    IStrategoTerm[] operations = term.getSubterm(0).getAllSubterms();
    for (int i = 0; i < operations.length; i++) {
      IStrategoTerm operation = operations[i], old = classes.get(operation.getSubterm(0).stringValue());
      if (operation.getName().equals("RemoveClass")) operations[i] = factory.replaceSubterms(operation, old);
      else if (operation.getName().equals("RemoveAttribute"))
        for (IStrategoTerm member : old.getSubterm(1).getAllSubterms())
          if (member.getSubterm(0).equals(operation.getSubterm(1))) operations[i] = factory.replaceSubterms(operation, operation.getSubterm(0), member);
    }
    context.popOnSuccess();
    return factory.replaceSubterms(term, factory.makeList(operations));
  }
}
