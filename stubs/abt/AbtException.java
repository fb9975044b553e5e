// Stand-in for Firebase A/B testing's AbtException, named only by library code in TaskDispatcher; no app path runs it.
package abt;

public class AbtException extends Exception {
}
