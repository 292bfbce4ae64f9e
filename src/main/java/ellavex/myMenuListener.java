/*
 * Performs the pipeline-button menu action selected by name, working on the shared state in
 * processStructureHolder. Remove drops myButton from the grid panel and the pipeline and selects a
 * neighbouring button. Help and citation open a HelpForm for the button's command. Start stops any
 * running command and records the button's pipeline position as the current command. Reset copies
 * each option widget's value from the command's stored defaults. Any exception goes to
 * holder.m.errorOut instead of propagating.
 */
package ellavex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

/**
 * Handles the menu actions of a pipeline button: remove, help, citation, start and reset.
 */


public class myMenuListener implements ActionListener{

   /**
    * Both fields must be set before an action fires; a null name makes the equals check throw, and
    * the catch reports it.
    */
   public JButton myButton;
   public String name;
   private processStructureHolder holder;
   public myMenuListener(){
       holder = holder.getInstance();
   }
   
    public void actionPerformed( ActionEvent e ) {

        try{
            
            if (name.equals("remove")) {
                holder.optionPanel.removeAll();
                holder.optionPanel.revalidate();
                holder.optionPanel.repaint();
                holder.pipelineGridPanel.remove(myButton);
                holder.pipeline.remove(myButton);
                // Moves the selection back one place, never below zero. For example, removing with
                // index 2 leaves index 1, and the button now at that position is clicked and given
                // focus.
                if (holder.index > 0) { holder.index = holder.index-1; }

                // Skipped when the pipeline is now empty, because get would have no element to
                // return.
                if (holder.pipeline.size() > 0) {
                    holder.pipeline.get(holder.index).doClick();
                    holder.pipeline.get(holder.index).requestFocusInWindow();
                }           
                holder.pipelineGridPanel.revalidate();
                holder.pipelineGridPanel.repaint();
            }else if (name.equals("help")) {  
                commandClass command = holder.pipelineButtons.get(myButton);
                HelpForm hFrame = new HelpForm(command.getHelp(), true);
                hFrame.setVisible(true);
            }else if (name.equals("citation")) {  
                commandClass command = holder.pipelineButtons.get(myButton);
                HelpForm hFrame = new HelpForm(command.getCitation(), false);
                hFrame.setVisible(true);
            }else if (name.equals("start")) {  
                //if a command is still running then stop it before starting the new one
                if (holder.running) {
                    holder.running=false;
                    holder.runner.cancel(true);
                    do {
                    }while (holder.running);
                }
                
                // Setting -1 first clears runnerLogfile and currentFiles. The second call then
                // stores the button's position, which is -1 if the button is not in the pipeline.
                holder.setIndexOfCurrentCommand(-1);
                holder.setIndexOfCurrentCommand(holder.pipeline.indexOf(myButton));
            }else if (name.equals("reset")) {  
                commandClass command = holder.pipelineButtons.get(myButton);
                // Defaults are looked up by command name. A command with no stored defaults makes
                // the loops below throw, and the catch reports it.
                commandClass defaults = holder.commandDefaults.get(command.getName());
                                
                //reset command previous fileboxes
                for (int j = 0; j < command.getOptions().getFileNameTextBoxes().size(); j++) {
                    command.getOptions().getFileNameTextBoxes().get(j).setSelectedItem(defaults.getOptions().getFileNameTextBoxes().get(j).getSelectedItem()); 
                }
                
                //reset command option comboboxes
                for (int j = 0; j < command.getOptions().getComboBoxes().size(); j++) {
                    command.getOptions().getComboBoxes().get(j).setSelectedItem(defaults.getOptions().getComboBoxes().get(j).getSelectedItem());
                }
                
                 //reset command option checkboxes
                for (int j = 0; j < command.getOptions().getCheckBoxes().size(); j++) {
                    command.getOptions().getCheckBoxes().get(j).setSelected(defaults.getOptions().getCheckBoxes().get(j).isSelected());
                }
                
                //reset command option lists 
                for (int j = 0; j < command.getOptions().getLists().size(); j++) {
                    command.getOptions().getLists().get(j).setSelectedIndices(defaults.getOptions().getLists().get(j).getSelectedIndices());
                }
                
                //reset command option textbox
                for (int j = 0; j < command.getOptions().getTextBoxes().size(); j++) {
                    command.getOptions().getTextBoxes().get(j).setText(defaults.getOptions().getTextBoxes().get(j).getText());
                }
                
                //reset command option textstringbox
                for (int j = 0; j < command.getOptions().getTextStringBoxes().size(); j++) {
                    command.getOptions().getTextStringBoxes().get(j).setText(defaults.getOptions().getTextStringBoxes().get(j).getText());
                }
            }
            
            

        }catch(Exception ae) {
            holder.m.errorOut(ae, "myMenuListener", "actionPerformed");
        }
    } 
    
}
