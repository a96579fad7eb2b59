/*
 * Lists four contact channels as tappable rows: phone, email, a messaging link and a website.
 * onCreateView binds each row to a click listener that builds an implicit Intent and starts it.
 * Only the email row catches a failure to start its activity, and only the messaging row first
 * checks that its app package is installed.
 */
package id.hino.hinoconnect.view.fragment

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
import id.hino.hinoconnect.utils.UtilsManager

class CallcenterFragment : Fragment() {
    private lateinit var rellayCall: RelativeLayout
    private lateinit var rellayEmail: RelativeLayout
    private lateinit var rellayWa: RelativeLayout
    private lateinit var rellayWeb: RelativeLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        var view = inflater.inflate(R.layout.fragment_callcenter, container, false)

        rellayCall = view.findViewById(R.id.rellayCall)
        rellayEmail = view.findViewById(R.id.rellayEmail)
        rellayWa = view.findViewById(R.id.rellayWa)
        rellayWeb = view.findViewById(R.id.rellayWebsite)

        // ACTION_DIAL opens the dialer with the number filled in without placing the call, so no
        // call permission is needed.
        rellayCall.setOnClickListener {
            val i = Intent(Intent.ACTION_DIAL)
            i.data = Uri.parse("tel:08000000000")
            startActivity(i)
        }

        // A mailto SENDTO intent is matched only by email apps; the chooser lets the user pick
        // one, and any exception is just logged.
        rellayEmail.setOnClickListener {
            try {
                val email = Intent(
                    Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@callcenter.example", null
                    )
                )
                startActivity(Intent.createChooser(email, "Send email..."))
            } catch (e: Exception) {
                Log.e("CallCenter", "Please check call center page")
            }
        }

        rellayWa.setOnClickListener {
            // UtilsManager.appInstalledOrNot checks the messaging package; when it reports false,
            // a long toast is shown instead of opening the link.
            if (context?.let { UtilsManager.appInstalledOrNot("com.whatsapp", it) }!!) {
                val uri = Uri.parse("https://api.whatsapp.com/send?phone="+'$'+"+620000000000")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } else {
                Toast.makeText(context, "Whatsapp is not installed", Toast.LENGTH_LONG).show()
            }
        }

        // The https URI opens in whichever app handles web links, usually a browser.
        rellayWeb.setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://www.company.example")
            startActivity(i)
        }

        return view
    }
}
