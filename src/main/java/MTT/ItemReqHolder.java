/*
 * Empty final class: it declares only a public no-argument constructor and no fields.
 */
package MTT;

public final class ItemReqHolder{

public ItemReqHolder() { }

}
