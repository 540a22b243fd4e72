// Stand-in for the term runtime: makes terms and reads their term text, which toString writes.
package org.spoofax.interpreter.terms;

import static org.spoofax.interpreter.terms.IStrategoTerm.*;

import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class ITermFactory {
  private static final IStrategoTerm[] NONE = {};

  public IStrategoTerm makeAppl(String constructor, IStrategoTerm... kids) { return new T(APPL, constructor, kids, NONE); }
  public IStrategoTerm makeTuple(IStrategoTerm... kids) { return new T(TUPLE, null, kids, NONE); }
  public IStrategoList makeList(IStrategoTerm... kids) { return new T(LIST, null, kids, NONE); }
  public IStrategoList makeList(Collection<IStrategoTerm> kids) { return makeList(kids.toArray(NONE)); }
  public IStrategoList makeListCons(IStrategoTerm head, IStrategoList tail) { return makeList(Stream.concat(Stream.of(head), Stream.of(tail.getAllSubterms())).toList()); }
  public IStrategoTerm makeString(String text) { return new T(STRING, text, NONE, NONE); }
  public IStrategoTerm makeInt(int value) { return new T(INT, "" + value, NONE, NONE); }
  public IStrategoTerm annotateTerm(IStrategoTerm term, IStrategoList annotations) { return ((T) term).with(term.getAllSubterms(), annotations.getAllSubterms()); }
  public IStrategoTerm replaceSubterms(IStrategoTerm term, IStrategoTerm... kids) { return ((T) term).with(kids, term.getAnnotations().getAllSubterms()); }

  public IStrategoTerm parseFromString(String text) {
    // Reads only constructors, strings, whole numbers, tuples, lists and annotations. A real such
    // as 1.5 is not read as one number here, unlike the Spoofax parser.
    return parse(new ArrayDeque<>(Pattern.compile("\"(\\\\.|[^\"\\\\])*\"|[\\w-]+|[^\\s,]").matcher(text).results().map(MatchResult::group).toList()));
  }

  private IStrategoTerm parse(Deque<String> tokens) {
    var token = tokens.pop();
    var term = token.startsWith("\"") ? makeString(Pattern.compile("\\\\(.)").matcher(token.substring(1, token.length() - 1))
        .replaceAll(escape -> escape.group(1).equals("n") ? "\n" : Matcher.quoteReplacement(escape.group(1))))
      : "([".contains(token) ? new T(token.equals("(") ? TUPLE : LIST, null, kids(tokens), NONE)
      : new T(token.matches("-?\\d+") ? INT : APPL, token, "(".equals(tokens.peek()) && tokens.pop() != null ? kids(tokens) : NONE, NONE);
    return "{".equals(tokens.peek()) && tokens.pop() != null ? annotateTerm(term, makeList(kids(tokens))) : term;
  }

  private IStrategoTerm[] kids(Deque<String> tokens) {
    var kids = new ArrayList<IStrategoTerm>();
    while (!")]}".contains(tokens.peek())) kids.add(parse(tokens));
    tokens.pop();
    return kids.toArray(NONE);
  }

  private record T(int type, String name, IStrategoTerm[] kids, IStrategoTerm[] annos) implements IStrategoList {
    public int getTermType() { return type; }
    public int getSubtermCount() { return kids.length; }
    public IStrategoTerm getSubterm(int index) { return kids[index]; }
    public IStrategoTerm[] getAllSubterms() { return kids.clone(); }
    public IStrategoList getAnnotations() { return new T(LIST, null, annos, NONE); }
    public String getName() { return type == APPL ? name : null; }
    public String stringValue() { return type == STRING || type == INT ? name : toString(); }
    public boolean match(IStrategoTerm other) { return equals(other); }
    public boolean equals(Object other) { return other instanceof T && toString().equals(other.toString()); }
    public int hashCode() { return toString().hashCode(); }
    T with(IStrategoTerm[] kids, IStrategoTerm[] annos) { return new T(type, name, kids, annos); }

    public String toString() {
      var text = type == INT ? name
        : type == STRING ? '"' + name.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"'
        : (type == APPL ? name + "(" : type == LIST ? "[" : "(") + join(kids) + (type == LIST ? "]" : ")");
      return annos.length == 0 ? text : text + "{" + join(annos) + "}";
    }

    static String join(IStrategoTerm[] terms) { return Stream.of(terms).map(Object::toString).collect(Collectors.joining(",")); }
  }
}
