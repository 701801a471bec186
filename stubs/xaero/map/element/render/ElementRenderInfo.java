// Stand-in for Xaero's World Map's element render info; empty, as the project only passes it on.
package xaero.map.element.render;

public class ElementRenderInfo {
}
