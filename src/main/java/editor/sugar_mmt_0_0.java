package editor;

import java.util.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

/** Gathers the attribute operations of each class in a TransformationList under ChangeClass. */
public class sugar_mmt_0_0 extends Strategy {
  public static sugar_mmt_0_0 instance = new sugar_mmt_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    var factory = context.getFactory();
    context.push("sugar_mmt_0_0");
    Map<IStrategoTerm, List<IStrategoTerm>> changes = new LinkedHashMap<>();
    List<IStrategoTerm> sugared = new ArrayList<>();
    for (IStrategoTerm operation : term.getSubterm(0).getAllSubterms())
      if (operation.getName().endsWith("Attribute")) changes.computeIfAbsent(operation.getSubterm(0), name -> new ArrayList<>()).add(operation);
      else sugared.add(operation);
    changes.forEach((name, operations) -> sugared.add(factory.makeAppl("ChangeClass", name, factory.makeList(operations))));
    context.popOnSuccess();
    return factory.replaceSubterms(term, factory.makeList(sugared));
  }
}
