/*
 * Builds a contact screen with four rows, and each row starts an external app through an intent:
 * the phone dialer, an email app picker, a WhatsApp chat or a web page. The listeners are attached
 * once in onCreateView, and the rows do not share any state.
 */
package id.hino.connect.view.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.Fragment

import id.hino.connect.R
import id.hino.connect.utils.UtilsManager

class CallcenterFragment : Fragment() {
    private lateinit var rellayCall : RelativeLayout
    private lateinit var rellayEmail : RelativeLayout
    private lateinit var rellayWa : RelativeLayout
    private lateinit var rellayWeb : RelativeLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_callcenter, container, false)

        rellayCall = v.findViewById(R.id.rellayCall)
        rellayEmail = v.findViewById(R.id.rellayEmail)
        rellayWa =  v.findViewById(R.id.rellayWa)
        rellayWeb =  v.findViewById(R.id.rellayWebsite)
        rellayCall.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in, so the user still has
            // to place the call and no call permission is needed.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:08000000000")
            startActivity(intent)
        }
        rellayEmail.setOnClickListener {
            try {
                // ACTION_SENDTO with a mailto URI offers only apps that handle email; if starting
                // the chooser fails, the exception is logged and nothing is shown to the user.
                val intent =  Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "hotline@support.example", null))
                startActivity(Intent.createChooser(intent, "Send email..."))
            }catch (e: Exception){
                Log.e("CallCenter", "Please check call center page")
            }
        }
        rellayWa.setOnClickListener {
            // The package is checked first so the chat link opens in WhatsApp; if it is missing, a
            // toast is shown instead.
            if(UtilsManager.appInstalledOrNot("com.whatsapp", context!!)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=$" + "+620000000000"))
                startActivity(intent)
            }else{
                Toast.makeText(context, "Whatsapp is not installed", Toast.LENGTH_LONG).show()
            }
        }
        rellayWeb.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example")))
        }
        return v
    }

}
