/*
 * Supplies one String through getValue; the interface fixes no other contract.
 */
package value;

public interface ValueProvider {
    String getValue();
}
