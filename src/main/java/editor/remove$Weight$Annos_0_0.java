package editor;

import java.util.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

/** Strips the Weight annotations, and only them, from the operations of a transformation. */
public class remove$Weight$Annos_0_0 extends Strategy {
  public static remove$Weight$Annos_0_0 instance = new remove$Weight$Annos_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    var factory = context.getFactory();
    context.push("remove$Weight$Annos_0_0");
    IStrategoTerm[] operations = term.getAllSubterms();
    for (int i = 0; i < operations.length; i++) {
      List<IStrategoTerm> annotations = new ArrayList<>(List.of(operations[i].getAnnotations().getAllSubterms()));
      annotations.removeIf(annotation -> "Weight".equals(annotation.getName()));
      operations[i] = factory.annotateTerm(operations[i], factory.makeList(annotations));
    }
    context.popOnSuccess();
    return factory.makeList(operations);
  }
}
