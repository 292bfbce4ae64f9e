/*
 * Answers macOS application events from the com.apple.eawt listener. About and Preferences open
 * their forms, open-file and print requests show only an information dialog, and Quit goes through
 * the shared Exit menu item.
 */
package ellavex;

import com.apple.eawt.ApplicationEvent;
import com.apple.eawt.ApplicationListener;

import javax.swing.JOptionPane;

public class myApplicationListener implements ApplicationListener  {

  private processStructureHolder holder;
  public myApplicationListener(){
      holder = holder.getInstance();
  }
  
   /**
    * Shows the message in a modal information dialog with no parent frame, then marks the event
    * handled.
    */
   private void handle(ApplicationEvent event, String message) {
     String title = "ellavex";
     JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
     event.setHandled(true);
   }

    public void handleAbout(com.apple.eawt.ApplicationEvent event) {
      AboutEllavex aboutFrame = new AboutEllavex();
      aboutFrame.setVisible(true);
      event.setHandled(true);
    }

    public void handleOpenApplication(ApplicationEvent event) {
    }

    public void handleOpenFile(ApplicationEvent event) {
      handle(event, "openFileInEditor: " + event.getFilename());
    }

    public void handlePreferences(ApplicationEvent event) {
     PreferencesForm prefForm = new PreferencesForm();
      prefForm.setVisible(true);
      event.setHandled(true);
    }

    public void handlePrintFile(ApplicationEvent event) {
      handle(event, "Sorry, printing not implemented");
    }

    public void handleQuit(ApplicationEvent event) {
     // Clicking the Exit item runs the same listeners as choosing Exit from the menu, so both ways
     // of quitting take one path.
     holder.Exit.doClick();
    }

    public void handleReOpenApplication(ApplicationEvent event) {
     event.setHandled(true);

    }

}
