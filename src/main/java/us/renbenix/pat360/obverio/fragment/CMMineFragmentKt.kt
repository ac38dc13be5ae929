package us.renbenix.pat360.obverio.fragment
