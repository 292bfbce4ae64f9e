/*
 * Sets the tree's tooltips: a leaf node that holder.commands maps to a command shows that
 * command's description, and every other node gets an empty tooltip before the default renderer
 * draws the cell.
 */
package ellavex;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ellavexTreeCellRenderer extends DefaultTreeCellRenderer {
   
   private processStructureHolder holder;

   public ellavexTreeCellRenderer(){
       // getInstance is static, so calling it through the field while it is still null does not
       // dereference the field.
       holder = holder.getInstance();
   }
   
   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
      String tooltip = "";

      if (node == null) {
         setToolTipText("");
         return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      }

      if (node.isLeaf()) {
         if (holder.commands.containsKey(node)) {
            // The description is read from a new commandClass built from the mapped command.
            commandClass thisCommand = new commandClass(holder.commands.get(node));
            tooltip = thisCommand.getDescription();
         }else   {
            tooltip = "";
         }
      }
      setToolTipText(tooltip);
      return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

   }
}
